/*
 * Tests ads, ad limits and analytics in Robolectric activities. A MockWebServer, set as the HTTP
 * proxy, answers every request with one shield-country record. Each test starts with a new
 * AdMobManager singleton, zeroed static counters and the US locale. Most tests open and close the
 * subscription offer through closeOffer, then check which interstitial, if any, is showing.
 * MobileAds.setTestFill decides for each unit whether a load fills. After each test, fill, the
 * shield bean and the locale are reset and the main looper is drained.
 */
package com.solrenia.seach;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrenia.seach.activity.RightAwayPurActivity;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.ads.AdMobManager;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.http.HttpApi;
import app.store.prefs.SharedPrefs;
import app.util.MediaUtils;
import app.util.ads.AdUnit;
import com.orhanobut.hawk.Hawk;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Ads over the Mobile Ads stand-in, the shield-country list the app start fetches, and analytics events. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * One server for the whole class; it receives the request made when each test's App is
     * created.
     */
    private static MockWebServer server;
    private Locale locale;

    // Started before the App of each test is made, so the start's shield-country request reaches it.
    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        // Every request, whatever its path, gets the same body: channel G_GooglePlay_recovery, DE
        // as the shielded country and FR as the no-ads country.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":1,"
                        + "\"channel\":\"G_GooglePlay_recovery\",\"shieldCountry\":\"DE\",\"noAdsCountry\":\"FR\"}]}");
            }
        });
        server.start();
        // Plain HTTP is routed through the server as a proxy, so the request line carries the full
        // URL, which is why the shield test compares it against SHIELD_COUNTRY_URL.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Clearing the proxy lets later test classes in the same JVM connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    @Before
    public void freshProcess() {
        // The default locale is saved for restore(); US is the country the analytics test expects
        // as the event value.
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        // Without this reset, the next getInstance would reuse the manager and click count left by
        // the previous test.
        AdMobManager.instance = null;
        AdMobManager.adClickCount = 0;
        AdMobManager.isShowingAppOpen = false;
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
        // Fill is switched off for every unit, so a unit filled in one test finds no fill in the
        // next.
        for (AdUnit unit : AdUnit.values()) MobileAds.setTestFill(unit.getAdUnitId(), false);
        ControllerModel.getInstance().setAdsShieldBean(null);
        shadowOf(getMainLooper()).idle(); // ButterKnife takes clicks again only once the main thread has turned
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the subscription offer (which preloads INTERSTITIAL_RIGHT), closes it; gives the interstitial shown. */
    private static InterstitialAd closeOffer() {
        // setup() runs create through resume. Idling afterwards lets the queued interstitial
        // preload run before the close button is pressed.
        RightAwayPurActivity offer = Robolectric.buildActivity(RightAwayPurActivity.class).setup().get();
        idle();
        offer.findViewById(R.id.btnClose).performClick();
        assertTrue(offer.isFinishing());
        // The first interstitial in the manager's map that reports showing is returned; null means
        // that closing the offer showed nothing.
        for (InterstitialAd ad : AdMobManager.instance.interirstitialAds.values()) {
            if (ad.isShowing()) return ad;
        }
        return null;
    }

    @Test
    public void fallbackUnitShownWhenBaseHasNoFill() {
        // Only the _1 fallback fills, so the close must show that unit instead of the base unit.
        MobileAds.setTestFill(AdUnit.INTERSTITIAL_RIGHT_1.getAdUnitId(), true);
        InterstitialAd shown = closeOffer();
        assertNotNull(shown);
        assertEquals(AdUnit.INTERSTITIAL_RIGHT_1.getAdUnitId(), shown.getAdUnitId());
    }

    @Test
    public void unloadedInterstitialIsReloadedNotShown() {
        // While the base unit still loads and no fallback is cached, the base ad is handed out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdMobManager ads = AdMobManager.getInstance(activity);
        ads.preloadInterstitials(activity, AdUnit.INTERSTITIAL_RIGHT);
        // Right after the preload the base ad is still loading, yet getInterstitialAd returns that
        // same cached entry.
        assertSame(ads.interirstitialAds.get("INTERSTITIAL_RIGHT"), ads.getInterstitialAd(activity, AdUnit.INTERSTITIAL_RIGHT, null));
        idle();
        // A new manager is built inside closeOffer; no unit fills, so the whole chain runs without
        // showing an ad.
        AdMobManager.instance = null;
        assertNull(closeOffer());
        // The chain tried X, X_1 and X_2; the X_2 entry that was handed out is loading again.
        assertEquals(3, AdMobManager.instance.interirstitialAds.size());
        assertTrue(AdMobManager.instance.interirstitialAds.get("INTERSTITIAL_RIGHT_2").isLoading());
    }

    @Test
    public void fifthClickStopsAdsUntilADayLater() {
        MobileAds.setTestFill(AdUnit.INTERSTITIAL_RIGHT.getAdUnitId(), true);
        // Each of the five rounds shows the base interstitial, clicks it and closes it, so the
        // stored click count reaches 5.
        for (int i = 0; i < 5; i++) {
            InterstitialAd ad = closeOffer();
            assertEquals(AdUnit.INTERSTITIAL_RIGHT.getAdUnitId(), ad.getAdUnitId());
            ad.simulateClick();
            ad.simulateClose();
        }
        assertNull(closeOffer());
        assertEquals(5, (int) SharedPrefs.get(ControllerModel.adClickCount, 0));
        AdMobManager.instance = null; // a restart the same day keeps the cap
        assertNull(closeOffer());
        // Backdating the stored ad time by 25 hours, more than a day, lets the next new manager
        // clear the cap.
        SharedPrefs.put(ControllerModel.adTimeMillis, System.currentTimeMillis() - 25 * 3600_000L);
        AdMobManager.instance = null; // a restart a day later resets it
        assertNotNull(closeOffer());
    }

    @Test
    public void shieldedCountryFromServerStopsAds() throws Exception {
        // The request made at App start must reach the server; up to 10 seconds is allowed for it.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("GET " + HttpApi.SHIELD_COUNTRY_URL + "applicationId=com.solrenia.seach&channel=G_GooglePlay_recovery HTTP/1.1",
                request.getRequestLine());
        // Polls up to 200 times, 25 ms apart, about 5 seconds, idling the main looper each time,
        // until the served record is stored as the shield bean.
        for (int i = 0; i < 200 && ControllerModel.getInstance().getAdsShieldBean() == null; i++) {
            Thread.sleep(25);
            idle();
        }
        MobileAds.setTestFill(AdUnit.INTERSTITIAL_RIGHT.getAdUnitId(), true);
        // In the served record Germany is shielded, so no interstitial shows even though the unit
        // fills.
        Locale.setDefault(Locale.GERMANY);
        assertTrue(MediaUtils.isShieldedCountry());
        assertNull(closeOffer());
        // France is only the no-ads country in the record, and closing the offer here still shows
        // an interstitial.
        Locale.setDefault(Locale.FRANCE);
        assertTrue(MediaUtils.isNoAdsCountry());
        assertNotNull(closeOffer());
    }

    @Test
    public void rewardedAdOnRepairDialogAddsBoost() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MobileAds.setTestFill(AdUnit.REWARDED_SPEED.getAdUnitId(), true);
        home.findViewById(R.id.main_repair).performClick();
        idle();
        View yes = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_repair_yes);
        yes.performClick(); // not loaded yet: only a load starts
        assertEquals(home.getString(R.string.dialog_fragment_repair_no_ad), Toasts.latest());
        idle();
        yes.performClick();
        RewardedAd ad = (RewardedAd) AdMobManager.instance.rewardedAds.get(AdUnit.REWARDED_SPEED.getKey());
        assertFalse(AdMobManager.getInstance(home).isRewardedReady(ad)); // shown, so used up
        // A reward of one boost raises RepairSize from 0 to 50.
        ad.simulateReward("boost", 1);
        assertEquals(50f, Hawk.get("RepairSize", 0f), 0.001f);
        // The replacement finds no fill; a later tap starts a new load instead of holding the used ad.
        MobileAds.setTestFill(AdUnit.REWARDED_SPEED.getAdUnitId(), false);
        // Fill is off when closing triggers the replacement load, so that load fails.
        ad.simulateClose();
        idle();
        MobileAds.setTestFill(AdUnit.REWARDED_SPEED.getAdUnitId(), true);
        // With fill back on, the first tap starts a load and the second tap, after idling, shows
        // the new ad.
        yes.performClick();
        idle();
        yes.performClick();
        RewardedAd next = (RewardedAd) AdMobManager.instance.rewardedAds.get(AdUnit.REWARDED_SPEED.getKey());
        // A different instance proves the used ad was not kept; its reward raises RepairSize from
        // 50 to 100.
        assertNotSame(ad, next);
        next.simulateReward("boost", 1);
        assertEquals(100f, Hawk.get("RepairSize", 0f), 0.001f);
    }

    @Test
    public void nativeAdReplacesPlaceholderAndCountsClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateView view = new TemplateView(activity);
        AdMobManager ads = AdMobManager.getInstance(activity);
        // With no fill, the view gets a placeholder tagged with viewTagKey.
        ads.loadNativeAd(activity, view, AdUnit.NATIVE_MAIN);
        idle();
        assertNotNull(view.findViewWithTag(ads.viewTagKey));
        MobileAds.setTestFill(AdUnit.NATIVE_MAIN.getAdUnitId(), true);
        // With fill, the loaded ad replaces the tagged placeholder.
        ads.loadNativeAd(activity, view, AdUnit.NATIVE_MAIN);
        idle();
        assertNull(view.findViewWithTag(ads.viewTagKey));
        // A click on the filled view is stored as one ad click.
        view.performClick();
        assertEquals(1, (int) SharedPrefs.get(ControllerModel.adClickCount, 0));
    }

    @Test
    public void appOpenAdShowsWhileFreshOnly() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        AdMobManager ads = AdMobManager.getInstance(controller.get()); // made before the activity starts, as in the app
        controller.setup();
        MobileAds.setTestFill(AdUnit.OPEN_INTERSTITIAL.getAdUnitId(), true);
        ads.loadAppOpenAd();
        idle();
        // A splash that finishes after the next screen resumed leaves that screen to show on.
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop().destroy();
        // Destroying the first activity leaves the resumed second one as the manager's current
        // activity.
        assertSame(next.get(), ads.currentActivity);
        boolean[] dismissed = {false};
        // A one-element array lets the lambda record that the dismiss callback ran.
        ads.showAppOpenAd(() -> dismissed[0] = true);
        assertTrue(AdMobManager.isShowingAppOpen);
        ads.appOpenAd.simulateClose();
        assertTrue(dismissed[0]);
        idle(); // the dismissal loaded the next one
        // Backdating the load by 4 hours makes the cached app-open ad count as too old to show.
        AdMobManager.setAppOpenLoadTime(ads, System.currentTimeMillis() - 4 * 3600_000L);
        assertFalse(ads.isAppOpenAdAvailable());
    }

    @Test
    public void homeEntryEventReachesBothAnalytics() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the call-logs entry logs main_call, with the locale's country as its value.
        home.findViewById(R.id.main_call_logs).performClick();
        List<String[]> umeng = MobclickAgent.getEvents();
        // Umeng events are kept as name and value pairs; the last one must come from this tap.
        assertArrayEquals(new String[]{"main_call", "US"}, umeng.get(umeng.size() - 1));
        List<FirebaseAnalytics.Event> firebase = FirebaseAnalytics.getInstance(home).getEvents();
        Bundle params = firebase.get(firebase.size() - 1).params;
        assertEquals("main_call", firebase.get(firebase.size() - 1).name);
        // Firebase stores the value as a bundle parameter named after the event.
        assertEquals("US", params.getString("main_call"));
    }
}
