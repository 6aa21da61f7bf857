/*
 * Drives the purchase screens from MainActivity under Robolectric and drains the main looper after
 * each click, so started activities, dialogs and fragment swaps take effect before the assertions
 * run. A purchase goes unpaid unless StoreBilling.approveNextPurchase is called first. Each test
 * therefore taps once unapproved, checks that nothing is granted and the screen stays open, then
 * approves and taps again. Success is read from static ControllerModel flags and from whether the
 * screen finishes. The flags and the billing switch are static, so resetStatics clears them after
 * every test.
 */
package com.solrenia.seach;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrenia.seach.activity.FreeThreeDayActivity;
import com.solrenia.seach.activity.PurchaseActivity;
import com.solrenia.seach.activity.RightAwayPurActivity;
import com.solrenia.seach.fragment.RecBinOfferFragment;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.ads.AdMobManager;

import app.purchase.restore.RestoreCallback;
import app.util.DialogShower;
import app.util.ads.AdUnit;
import com.orhanobut.hawk.Hawk;
import store.billing.StoreBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Purchases through the subscription screens, the offer and the restore dialog, over the unpaid store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {

    /**
     * Static flags and StoreBilling's approval switch live on across tests in the same JVM.
     * Clearing them keeps a purchase or an unused approval from one test out of the next.
     */
    @After
    public void resetStatics() throws Exception {
        ControllerModel.isSubsAnnual = ControllerModel.isSubsFree = ControllerModel.isInAppData = false;
        ControllerModel.inAppVideo = ControllerModel.isRecFold = ControllerModel.isRecFree = false;
        // approveNext is private, so reflection sets it back to false.
        Field approve = StoreBilling.class.getDeclaredField("approveNext");
        approve.setAccessible(true);
        approve.set(null, false);
        // Turns rewarded-ad test fill off again after the rewarded test switches it on.
        MobileAds.setTestFill(AdUnit.REWARDED_RESTORE.getAdUnitId(), false);
        idle(); // ButterKnife takes clicks again only once the main thread has turned
    }

    /**
     * Runs every task queued on the paused main looper, so work a click posts (starting
     * activities, showing dialogs, swapping fragments) happens before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Builds and resumes MainActivity, then empties its queue of started intents, so a later
     * next(home, ...) sees only activities started by the test's own clicks.
     */
    static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Each call removes one intent from the queue, and the loop ends once none remain.
        while (shadowOf(home).getNextStartedActivity() != null) { } // the permission request
        return home;
    }

    /**
     * Takes the oldest activity start recorded for from and checks that it targets type. It then
     * builds that activity from the same Intent, so the Intent's extras reach onCreate.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    @Test
    public void subscriptionFromHomeStaysUnpaidUntilTheStorePays() {
        MainActivity home = home();
        click(home, R.id.main_subscription);
        PurchaseActivity pur = next(home, PurchaseActivity.class);
        // The trial button reads three free days, then $59.99 a year.
        assertEquals("3 days free, then $59.99 billed yearly", pur.btnSubFree.getText().toString());

        // Without approval neither tap grants a plan, and the screen stays open.
        click(pur, R.id.btn_Pur);
        click(pur, R.id.btnSubannual);
        assertFalse(ControllerModel.isSubsAnnual() || ControllerModel.isSubsFree());
        assertFalse(pur.isFinishing());

        // Once approved, btn_Pur buys only the annual plan: isSubsAnnual turns true, isSubsFree
        // stays false, and the screen finishes.
        StoreBilling.approveNextPurchase();
        click(pur, R.id.btn_Pur);
        assertTrue(ControllerModel.isSubsAnnual());
        assertFalse(ControllerModel.isSubsFree());
        assertTrue(pur.isFinishing());

        // On a fresh screen, approved again, btnSubannual sets the free-trial flag instead.
        click(home, R.id.main_subscription);
        PurchaseActivity free = next(home, PurchaseActivity.class);
        StoreBilling.approveNextPurchase();
        click(free, R.id.btnSubannual);
        assertTrue(ControllerModel.isSubsFree());
        assertTrue(free.isFinishing());
    }

    @Test
    public void closingUnsubscribedOffersTheFreeTrial() {
        MainActivity home = home();
        click(home, R.id.main_subscription);
        PurchaseActivity pur = next(home, PurchaseActivity.class);
        // Closing while unsubscribed finishes the screen and opens the three-day trial offer.
        click(pur, R.id.btnClose);
        assertTrue(pur.isFinishing());
        FreeThreeDayActivity trial = next(pur, FreeThreeDayActivity.class);
        assertEquals("$59.99 billed yearly after the 3-day free trial", trial.tv_Free.getText().toString());

        // The first, unapproved tap grants nothing. The approved tap sets isSubsFree and closes
        // the offer.
        click(trial, R.id.btnSubFree);
        assertFalse(ControllerModel.isSubsFree());
        assertFalse(trial.isFinishing());
        StoreBilling.approveNextPurchase();
        click(trial, R.id.btnSubFree);
        assertTrue(ControllerModel.isSubsFree());
        assertTrue(trial.isFinishing());

        // Back follows the same rule; a subscriber gets no follow-up offer.
        PurchaseActivity back = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        // isSubsFree is still true from the trial purchase above, so back only finishes the
        // screen.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());
        // With the flag cleared, back opens the trial offer, and next checks the started
        // activity's class.
        ControllerModel.setSubsFree(false);
        back = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        back.onBackPressed();
        next(back, FreeThreeDayActivity.class);
    }

    @Test
    public void rightAwayPromptBuysTheAnnualPlan() {
        MainActivity home = home();
        click(home, R.id.main_right_away);
        RightAwayPurActivity right = next(home, RightAwayPurActivity.class);
        // Opening the prompt logs the PV_recover_sub analytics event.
        assertTrue(FirebaseAnalytics.getInstance(home).getEvents().stream().anyMatch(e -> e.name.equals("PV_recover_sub")));
        // On this screen btnSubFree buys the annual plan: unapproved it does nothing, and approved
        // it sets isSubsAnnual and finishes.
        click(right, R.id.btnSubFree);
        assertFalse(ControllerModel.isSubsAnnual());
        assertFalse(right.isFinishing());
        StoreBilling.approveNextPurchase();
        click(right, R.id.btnSubFree);
        assertTrue(ControllerModel.isSubsAnnual());
        assertTrue(right.isFinishing());
    }

    /**
     * Taps the home offer entry and returns the RecBinOfferFragment that is then in
     * main_container, failing if there is none.
     */
    static RecBinOfferFragment offer(MainActivity home) {
        click(home, R.id.main_offer);
        RecBinOfferFragment f = (RecBinOfferFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertNotNull(f);
        return f;
    }

    /**
     * Polls done up to 500 times, sleeping 10 ms and draining the main looper each round (about 5
     * seconds at most). This lets work on other threads, such as the offer's timer, post back. It
     * then asserts done, so a timeout fails the test.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // Instrumented, the app's System.currentTimeMillis() follows the main looper's clock.
    @Test
    @Config(instrumentedPackages = "com.solrenia.seach")
    public void offerCountsDownThenTurnsToFreeTrial() throws Exception {
        MainActivity home = home();
        // Clock reading taken before the offer opens, used as the lower bound for the stored
        // deadline.
        long before = ShadowSystem.currentTimeMillis();
        RecBinOfferFragment f = offer(home);
        // Hawk's foldOverTime holds the offer's end time. Subtracting OFFER_MILLIS gives the
        // moment the offer opened, which must fall between the two clock readings.
        long deadline = (long) Hawk.get("foldOverTime") - MainActivity.OFFER_MILLIS;
        assertTrue(before <= deadline && deadline <= ShadowSystem.currentTimeMillis());
        // Waits for the timer's first tick to replace the initial "00". Cancelling the timer then
        // freezes the fields, which show 23 hours and 59 minutes left.
        await(() -> !"00".equals(f.hoursView.getText().toString()));
        f.timer.cancel();
        assertEquals("23", f.hoursView.getText().toString());
        assertEquals("59", f.minutesView.getText().toString());
        assertEquals("Now only $0.99", f.foldPriceView.getText().toString());
        assertFalse(f.isFreeTrial);

        // The unapproved tap leaves isRecFold false. The approved one sets it.
        click(home, R.id.btn_get_fold);
        assertFalse(ControllerModel.isRecFold());
        StoreBilling.approveNextPurchase();
        click(home, R.id.btn_get_fold);
        assertTrue(ControllerModel.isRecFold());

        // Moves the looper clock, which the app's time follows here, 25 hours forward. Back then
        // leaves the fragment, so the offer can be opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));
        home.onBackPressed();
        idle();
        RecBinOfferFragment late = offer(home);
        late.timer.cancel();
        // Reopening keeps the first stored end time instead of starting a new countdown. Because
        // that time has passed, the fragment shows the free-trial state: hours hidden, the button
        // reading strat_free_trial, and an approved purchase setting isRecFree.
        assertEquals(deadline + MainActivity.OFFER_MILLIS, (long) Hawk.get("foldOverTime"));
        assertTrue(late.isFreeTrial);
        assertEquals(View.GONE, late.hoursView.getVisibility());
        assertEquals(home.getString(R.string.strat_free_trial), late.getFoldButton.getText().toString());
        StoreBilling.approveNextPurchase();
        click(home, R.id.btn_get_fold);
        assertTrue(ControllerModel.isRecFree());
    }

    /**
     * Records restore outcomes and rewards in call order, so a test can check both which callbacks
     * came and that no others did. Progress updates are ignored.
     */
    static class Heard implements RestoreCallback.StatusListener, AdMobManager.RewardListener {
        final List<String> calls = new ArrayList<>();
        public void onSuccess() { calls.add("success"); }
        public void onCancel() { calls.add("cancel"); }
        public void onProgress(int p) { }
        public void onRewardEarned(AdUnit unit) { calls.add("reward"); }
    }

    /**
     * Shows the restore dialog for type, with heard as both the status and the reward listener. It
     * drains the looper and returns the newest dialog, which must be showing.
     */
    static Dialog restoreDialog(Activity host, String type, Heard heard) {
        DialogShower.getInstance().showRestoreDialog(host, type, heard, heard);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * Moves the looper clock one second forward before clicking, so the click lands outside the
     * debounce window of an earlier one. It then drains the queue.
     */
    static void tap(Dialog d, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        d.findViewById(id).performClick();
        idle();
    }

    @Test
    public void restoreDialogBuysTheProductOfItsType() {
        MainActivity home = home();
        Heard heard = new Heard();
        Dialog photo = restoreDialog(home, ControllerModel.photoType, heard);
        // The photo type offers a full restore at $5.99.
        assertEquals("Restore all for $5.99", ((TextView) photo.findViewById(R.id.restore_pay_tip1)).getText().toString());
        // An unapproved payment grants nothing and reports nothing: the dialog stays open, and the
        // call list later holds a single success.
        tap(photo, R.id.restore_pay);
        assertFalse(ControllerModel.isInAppData());
        assertTrue(photo.isShowing());
        StoreBilling.approveNextPurchase();
        tap(photo, R.id.restore_pay);
        assertTrue(ControllerModel.isInAppData());
        assertFalse(ControllerModel.isInAppVideo());
        assertFalse(photo.isShowing());
        assertEquals("[success]", heard.calls.toString());

        // The video type buys a different product: it sets isInAppVideo, where the photo type set
        // isInAppData.
        Dialog video = restoreDialog(home, ControllerModel.videoType, heard);
        StoreBilling.approveNextPurchase();
        tap(video, R.id.restore_pay);
        assertTrue(ControllerModel.isInAppVideo());
        assertFalse(video.isShowing());
    }

    @Test
    public void restoreDialogRewardedAdRestoresWithoutBuying() {
        MainActivity home = home();
        Heard heard = new Heard();
        Dialog d = restoreDialog(home, ControllerModel.videoType, heard);
        // With no ad filled, watching shows the no-ad toast and leaves the dialog open.
        tap(d, R.id.restore_watch);
        assertEquals(home.getString(R.string.dialog_fragment_repair_no_ad), Toasts.latest());
        assertTrue(d.isShowing());

        // With test fill on, requesting the rewarded ad through AdMobManager loads it before the
        // second tap.
        MobileAds.setTestFill(AdUnit.REWARDED_RESTORE.getAdUnitId(), true);
        RewardedAd ad = AdMobManager.getInstance(home).getRewardedAd(home, AdUnit.REWARDED_RESTORE);
        idle();
        assertTrue(ad.isLoaded());
        tap(d, R.id.restore_watch);
        // Earning the reward notifies the listener once and closes the dialog without buying
        // anything, so isInAppVideo stays false.
        ad.simulateReward("coin", 1);
        idle();
        assertEquals("[reward]", heard.calls.toString());
        assertFalse(d.isShowing());
        assertFalse(ControllerModel.isInAppVideo());
    }
}
