/*
 * Manages Mobile Ads loading and display for interstitial, rewarded, native and app-open formats
 * from one shared instance. getInstance creates that instance and the static request builder that
 * the interstitial, native and app-open loads use, so it must run before those methods.
 * Interstitial and rewarded ads are cached in maps keyed by the ad unit key. Interstitials also
 * fall back to the variants key_1 and key_2, which are loaded in turn after failures. Every
 * preload and show path first asks canShowAds, which turns ads off after a persisted daily click
 * limit, for subscribers, in test mode or in shielded countries. Activity lifecycle callbacks
 * record the foreground activity that app-open ads are shown on.
 */
package com.solrenia.seach.util.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.solrenia.seach.App;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;

import common.log.core.util.AppLogger;
import app.store.prefs.SharedPrefs;
import app.util.MediaUtils;
import app.util.ads.AdUnit;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The class registers itself as the app's activity-lifecycle callback and as a process-lifecycle
 * observer when it is constructed. The listener it extends is not attached to any ad in this
 * class.
 */
public class AdMobManager extends AdListener implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static final String TAG = "myAdMobManager";

    public static final int PRIORITY_ONE = 1;
    public static final int PRIORITY_TWO = 2;
    public static final int PRIORITY_THREE = 3;
    public static final int PRIORITY_FOUR = 4;
    public static AdMobManager instance;
    /**
     * Null until the first getInstance call. Rewarded loads build their own request instead of
     * using this builder.
     */
    public static AdRequest.Builder requestBuilder = null;
    /**
     * Static and shared by the whole process. The full-screen callback sets it while an app-open
     * ad is on screen, and setAppOpenShowing can set it from outside.
     */
    public static boolean isShowingAppOpen = false;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    public Activity currentActivity;
    /**
     * Epoch milliseconds of the last successful app-open load. isAppOpenAdFresh measures the ad's
     * age from this value.
     */
    public long appOpenLoadTime = 0;
    /**
     * Static count of ad clicks, kept in preferences under "adClickCount". Both click listeners
     * raise it and write it back right away.
     */
    public static int adClickCount = 0;
    /**
     * Once adClickCount reaches 5, canShowAds returns false. Preloads, the native and interstitial
     * show paths and app-open availability all stop.
     */
    public final int adLimit = 5;
    public static String testAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    public final String viewTagKey = "viewTag";


    public interface InterstitialCallback {
        void onInterstitialClosed(InterstitialAd ad);
    }

    public interface RewardListener {
        void onRewardEarned(AdUnit adUnit);
    }

    public interface AppOpenCallback{
        void onAppOpenDismissed();
    }

    /**
     * Double-checked creation. The first call builds the instance and the request builder. Every
     * later call only replaces the stored activity with the one passed in.
     */
    public static AdMobManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AdMobManager.class) {
                if (instance == null) {
                    instance = new AdMobManager(activity);
                    instance.activity = activity;
                    AdMobManager.requestBuilder = new AdRequest.Builder();
                }
            }
        } else {
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * Holds entries for base keys and for the variant keys key_1 and key_2. Putting an entry under
     * an existing key replaces the earlier ad.
     */
    public HashMap<String, InterstitialAd> interirstitialAds = new HashMap<>();
    public HashMap<String, RewardedAd> rewardedAds = new HashMap<>();

    public Activity activity;

    /**
     * Initialization failures from the SDK are printed and swallowed, so construction still
     * registers the observers and loads the click state.
     */
    public AdMobManager(Context context) {
        try {
            MobileAds.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        App.getInstance().registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        adClickCount = SharedPrefs.get("adClickCount", 0);
        // Start of the current click-counting window. The value 0 means no window has been stored
        // yet.
        long millisToday = SharedPrefs.get("adTimeMillis", 0L);
        AppLogger.log(TAG,"adClickCount: " + adClickCount);

        //每24小时要重置此参数
        if (millisToday == 0){
            SharedPrefs.put("adTimeMillis", System.currentTimeMillis());
        }else if (System.currentTimeMillis() - millisToday > 24*60*60*1000){
            SharedPrefs.put("adTimeMillis", System.currentTimeMillis());
            adClickCount = 0;
            SharedPrefs.put("adClickCount", adClickCount);
        }
    }

    /**
     * The placeholder is inflated on every call, but it is added only when the template has no
     * child with this tag yet. Repeated native loads therefore never stack placeholders.
     */
    private void addNoAdsView(Activity activity, TemplateView nativeView) {
        View view = LayoutInflater.from(activity).inflate(R.layout.native_no_ads, null);
        view.setTag(viewTagKey);
        if (nativeView != null && nativeView.findViewWithTag(viewTagKey) == null) {
            nativeView.addView(view);
        }
    }

    private void removeNoAdsView(TemplateView nativeView) {
        if (nativeView != null)
            nativeView.removeView(nativeView.findViewWithTag(viewTagKey));
    }

    /**
     * Setting the listener replaces any listener the ad already had, so the callback and unit
     * passed most recently are the ones that take effect.
     */
    private void setInterstitialCallbacks(Activity activity, AdUnit adUnit, InterstitialAd ad, InterstitialCallback callback) {
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                incrementAdClickCount();
                SharedPrefs.put("adClickCount", getAdClickCount());
            }

            @Override
            public void onAdClosed() {
                if (callback != null) callback.onInterstitialClosed(ad);
                // After a close, the base key is reloaded even if the shown ad was a variant. This
                // keeps a fresh ad ready under the key callers ask for.
                preloadInterstitialFrom(AdMobManager.this, activity, adUnit);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AppLogger.log(TAG, "InterstitialAd Failed To Load: " + adUnit.getKey(), loadAdError.getMessage());

                // A failed load moves on to the next variant key.
                retryInterstitialLoad(AdMobManager.this, adUnit, activity);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppLogger.log(TAG, "InterstitialAd is Loaded: " + adUnit.getKey());
            }
        });
    }

    /**
     * Works out the next variant key from the last character of the key. For "splash", the last
     * character is not numeric, so the name becomes "splash_" and the next key is "splash_1".
     * "splash_1" leads to "splash_2". "splash_2" gives 3, which is past the limit of 2, so nothing
     * loads.
     */
    private void loadNextInterstitialId(AdUnit adUnit, Activity activity) {
        String lastStr = adUnit.getKey().substring(adUnit.getKey().length() - 1, adUnit.getKey().length());
        int beginKey;
        String adUnitName;
        if (MediaUtils.isNumeric(lastStr)) {
            beginKey = Integer.parseInt(lastStr);
            adUnitName = adUnit.getKey().substring(0, adUnit.getKey().length() - 1);
        } else {
            adUnitName = adUnit.getKey() + "_";
            beginKey = 0;
        }

        beginKey += 1;
        if (beginKey > 2) {
            return;
        }

        AdUnit realAdUnit = AdUnit.getEnumForKey(adUnitName + beginKey);
        // Stops here when no unit is defined for the derived key.
        if (realAdUnit == null) return;

        // Only units whose type is 2 get a new interstitial here.
        if (adUnit.getType() == 2) {
            InterstitialAd ad = createInterstitialAd(activity, realAdUnit, null);
            interirstitialAds.put(realAdUnit.getKey(), ad);
        }
    }

    public void reloadAppOpenAd(){
        loadAppOpenAd();
    }

    /**
     * Needs all three: ads allowed, an ad held, and a load time less than 4 hours old.
     */
    public boolean isAppOpenAdAvailable(){
        if (!canShowAds()){
            return false;
        }else {
            return appOpenAd != null && isAppOpenAdFresh(4);
        }
    }

    /**
     * For example, with hours = 4 the cutoff is 14,400,000 ms. An ad loaded 3 hours ago passes,
     * and one loaded 5 hours ago fails.
     */
    private boolean isAppOpenAdFresh(long hours) {
        long dateDifference = (new Date()).getTime() - appOpenLoadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * hours));
    }

    /**
     * When an ad is already on screen or none is usable, this only starts a load and never calls
     * the callback. The callback runs only when a shown ad is dismissed.
     */
    public void showAppOpenAd(final AppOpenCallback callback) {
        if (isShowingAppOpen || !isAppOpenAdAvailable()) {
            loadAppOpenAd();
        } else {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAppOpenAdAvailable() returns false.
                            appOpenAd = null;
                            // Both resets must happen before loadAppOpenAd runs. With appOpenAd
                            // still set, its availability check would return early and no new ad
                            // would load.
                            isShowingAppOpen = false;
                            loadAppOpenAd();

                            if (callback != null) callback.onAppOpenDismissed();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AppLogger.log(TAG, "OpenAd Failed To Show: " + adError.toString());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // While this flag is true, a second showAppOpenAd call loads an ad
                            // instead of showing one over the current ad.
                            isShowingAppOpen = true;
                        }
                    };

            // Uses the activity tracked by the lifecycle callbacks, not the activity field that
            // getInstance sets.
            appOpenAd.show(currentActivity, fullScreenContentCallback);
        }
    }

    /**
     * Starts loading at once with the shared builder, attaches the click, close and failure
     * listeners, and caches the ad under the unit key, replacing any earlier ad for that key.
     */
    private InterstitialAd createInterstitialAd(Activity activity, AdUnit adUnit, InterstitialCallback callback) {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(adUnit.getAdUnitId());
        ad.loadAd(requestBuilder.build());
        setInterstitialCallbacks(activity, adUnit, ad, callback);
        interirstitialAds.put(adUnit.getKey(), ad);
        return ad;
    }

    /**
     * The ad is returned while it is still loading. The load callback caches it under the unit key
     * only when the load succeeds.
     */
    public RewardedAd createRewardedAd(Context context, AdUnit adUnit) {
        RewardedAd rewardedAd = new RewardedAd(context, adUnit.getAdUnitId());
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                super.onRewardedAdFailedToLoad(loadAdError);
                AppLogger.log(TAG, adUnit.getKey(), "RewardedAd failed to loaded：" + loadAdError.getMessage());
            }

            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();
                AppLogger.log(TAG, "RewardedAd success loaded：" + adUnit.getKey());
                getRewardedAds(AdMobManager.this).put(adUnit.getKey(), rewardedAd);
            }
        };

        AdRequest request = new AdRequest.Builder().build();
        rewardedAd.loadAd(request, adLoadCallback);

        return rewardedAd;
    }


/////////////////////////////////////////////////////////////////////////////////////////////////////
//                                                                                                 //
//                                   公开方法                                                       //
//                                                                                                 //
/////////////////////////////////////////////////////////////////////////////////////////////////////

    public void preloadRewardedAds(Activity activity, ArrayList<AdUnit> adUnits) {
        if (!canShowAds()){
            return;
        }

        // Each unit's ad is cached right away, before it has loaded. A successful load puts the
        // same instance under the same key again.
        for (int i = 0; i < adUnits.size(); i++) {
            String key = adUnits.get(i).getKey();
            RewardedAd rewardedAd = createRewardedAd(activity, adUnits.get(i));
            rewardedAds.put(key, rewardedAd);
        }
    }

    public void preloadRewardedAds(Activity activity, AdUnit... adUnits) {
        if (!canShowAds()){
            return;
        }

        // This does the same as the list overload, unit by unit.
        for (AdUnit adUnit : adUnits) {
            String key = adUnit.getKey();
            RewardedAd rewardedAd = createRewardedAd(activity, adUnit);
            rewardedAds.put(key, rewardedAd);
        }
    }

    public void preloadInterstitials(Activity activity, ArrayList<AdUnit> adUnits) {
        if (!canShowAds()){
            return;
        }

        // Does nothing when ads are gated off. Otherwise each unit starts a fresh load that
        // replaces its cached ad.
        for (int i = 0; i < adUnits.size(); i++) {
            String key = adUnits.get(i).getKey();
            InterstitialAd ad = createInterstitialAd(activity, adUnits.get(i), null);
            interirstitialAds.put(key, ad);
        }
    }

    public void preloadInterstitials(Activity activity, AdUnit... adUnits) {
        if (!canShowAds()){
            return;
        }

        for (AdUnit adUnit : adUnits) {
            String key = adUnit.getKey();
            InterstitialAd ad = createInterstitialAd(activity, adUnit, null);
            interirstitialAds.put(key, ad);
        }
    }

    /**
     * Tries key, key_1 and key_2 in order and takes the first loaded ad. If none is loaded, the
     * last cached entry is kept even though it is not loaded.
     */
    public InterstitialAd getInterstitialAd(Activity activity, AdUnit adUnit, InterstitialCallback callback) {
        InterstitialAd ad = null;
        AdUnit keyEnum = null;
        // Example: "splash" is cached but not loaded, and "splash_1" is loaded. The loop stops at
        // i = 1 and returns "splash_1". If no "splash_1" entry exists, the loop breaks at i = 1
        // and "splash" stays selected.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                ad = interirstitialAds.get(adUnit.getKey());
                keyEnum = AdUnit.getEnumForKey(adUnit.getKey());
            } else {
                if (interirstitialAds.get(adUnit.getKey() + "_" + i) == null) break;
                ad = interirstitialAds.get(adUnit.getKey() + "_" + i);
                keyEnum = AdUnit.getEnumForKey(adUnit.getKey() + "_" + i);
            }
            if (ad != null && ad.isLoaded()) break;
        }

        if (ad == null || keyEnum == null) {
            // Never returns null. With nothing cached, the caller gets an ad with no unit id that
            // never loads.
            return new InterstitialAd(activity);
        } else {
            AppLogger.log(TAG, "Get InterstitialAd Id: " + keyEnum.getKey());
            // Rebinds the listeners to the variant actually chosen, so its failure retry and its
            // close reload follow from that key, and the caller's callback replaces any earlier
            // one.
            setInterstitialCallbacks(activity, keyEnum, ad, callback);
            return ad;
        }
    }

    public RewardedAd getRewardedAd(Activity activity, AdUnit adUnit) {
        // Only the exact key is looked up. There is no variant fallback as there is for
        // interstitials.
        RewardedAd rewardedAd = rewardedAds.get(adUnit.getKey());
        // A cached ad that is not loaded (it failed, or was shown) is replaced by a new load; the
        // new ad is returned before it has loaded.
        if (rewardedAd == null || !rewardedAd.isLoaded()) rewardedAd = createRewardedAd(activity, adUnit);
        else AppLogger.log(TAG, "Get rewardedAd id: " + adUnit.getKey());

        return rewardedAd;
    }

    public void release() {

    }

    public void loadNativeAd(Activity activity, TemplateView nativeView, AdUnit adUnit) {
        AppLogger.log(TAG, "Native request id: " + adUnit.getKey());
        // The placeholder is added before the gate, so a view whose ads are gated off keeps
        // showing it.
        addNoAdsView(activity, nativeView);

        if (!canShowAds()) {
            return;
        }

        AdLoader.Builder builder;
        if (adClickCount >= adLimit){
            builder = new AdLoader.Builder(activity, testAdUnitId);
        }else {
            builder = new AdLoader.Builder(activity, adUnit.getAdUnitId());
        }

        builder.forUnifiedNativeAd(nativeAd -> {
            ColorDrawable colorDrawable
                    = new ColorDrawable(0xFF394F82);
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
            if (nativeView != null) {
                // The placeholder is removed only when a native ad arrives. A failed load leaves
                // it in place.
                removeNoAdsView(nativeView);
                nativeView.setStyles(styles);
                nativeView.setNativeAd(nativeAd);
            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();

                incrementAdClickCount();
                SharedPrefs.put("adClickCount", getAdClickCount());
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AppLogger.log(TAG, "Native Ad Failed To Load: " + adUnit.getKey(), loadAdError.getMessage());

                retryInterstitialLoad(AdMobManager.this, adUnit, activity);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AppLogger.log(TAG, "NativeAd impression: " + adUnit.getKey());
            }
        };
        // Uses the shared builder, so getInstance must have run first.
        builder.withAdListener(adListener).build().loadAd(requestBuilder.build());
    }

    /**
     * Neither the gate nor the load state is checked here; the SDK call is made with whatever ad
     * is passed in.
     */
    public void showRewardedAd(Activity activity, RewardedAd rewardedAd, AdUnit adUnit, RewardListener listener) {
        if (rewardedAd == null) return;

        RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                if (listener != null) listener.onRewardEarned(adUnit);
            }

            @Override
            public void onRewardedAdClosed() {
                super.onRewardedAdClosed();
                // The new load caches itself when it succeeds, replacing the ad that was just
                // shown under the same key.
                createRewardedAd(activity, adUnit);
            }
        };
        rewardedAd.show(activity, rewardedAdCallback);
    }

    public boolean isInterstitialReady(InterstitialAd ad) {
        if (!canShowAds()){
            return false;
        }

        if (ad != null) {
            // The state is read before the reload, so an unloaded ad reports false now, even if
            // the new request succeeds later.
            boolean isLoad = ad.isLoaded();
            if (!isLoad) {
                // 当前ad失效，重新请求一次广告
                try {
                    ad.loadAd(requestBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return isLoad;
        } else {
            return false;
        }
    }

    /**
     * Unlike the interstitial check, this skips canShowAds and never triggers a reload.
     */
    public boolean isRewardedReady(RewardedAd ad) {
        if (ad == null) {
            return false;
        } else {
            return ad.isLoaded();
        }
    }

    /**
     * Returns the live map itself. The rewarded load callback writes into it through this
     * accessor.
     */
    public static HashMap getRewardedAds(AdMobManager adMobManager) {
        return adMobManager.rewardedAds;
    }

    /**
     * Does nothing unless ads are allowed and the ad has already loaded, so callers get no signal
     * that nothing was shown.
     */
    public void showInterstitial(InterstitialAd interstitialAd) {
        if (!canShowAds()){
            return;
        }

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Returns at once while a fresh ad is held. Otherwise each call creates a new callback and
     * issues its own load request.
     */
    public void loadAppOpenAd() {
        if (isAppOpenAdAvailable()) {
            return;
        }

        appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                AppLogger.log(TAG, "Ad onAppOpenAdLoaded.");
                // Storing the ad together with its load time makes it usable until it is 4 hours
                // old or has been dismissed.
                appOpenAd = ad;
                appOpenLoadTime = (new Date()).getTime();
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                AppLogger.log(TAG, "Ad onAppOpenAdFailedToLoad." + loadAdError.getMessage());
            }

        };

        AdRequest request = requestBuilder.build();
        // Loads with the application context, so the request does not depend on which activity is
        // in the foreground.
        AppOpenAd.load(App.getInstance(), AdUnit.OPEN_INTERSTITIAL.getAdUnitId(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Recorded on both start and resume so that showAppOpenAd shows the ad on the visible
        // activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity is destroyed; another's end leaves it in place.
        if (currentActivity == activity) currentActivity = null;
    }

    /**
     * Forwards to the private variant loader so that code outside this class can start the
     * fallback chain.
     */
    public static void retryInterstitialLoad(AdMobManager adMobManager, AdUnit adUnit, Activity activity) {
        adMobManager.loadNextInterstitialId(adUnit, activity);
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setAppOpenShowing(boolean isShowing){
        return isShowingAppOpen = isShowing;
    }

    public static boolean preloadInterstitialFrom(AdMobManager adMobManager, Activity activity, AdUnit adUnit){
        return adMobManager.preloadInterstitialForKey(activity, adUnit);
    }

    /**
     * Maps a variant key back to its base key by dropping two characters: "splash_2" becomes
     * "splash", while "splash" stays as it is. It returns false only when the base key has no
     * unit. An ad is created only for type-2 units, but true is returned either way.
     */
    private boolean preloadInterstitialForKey(Activity activity, AdUnit adUnit){
        AdUnit realAdUnit = null;
        String lastStr = adUnit.getKey().substring(adUnit.getKey().length() - 1, adUnit.getKey().length());
        if (MediaUtils.isNumeric(lastStr)) {
            realAdUnit = AdUnit.getEnumForKey(adUnit.getKey().substring(0, adUnit.getKey().length() - 2));
        }else {
            realAdUnit = adUnit;
        }

        if (realAdUnit == null) return false;

        if (adUnit.getType() == 2) {
            InterstitialAd ad = createInterstitialAd(activity, realAdUnit, null);
            interirstitialAds.put(realAdUnit.getKey(), ad);
        }

        return true;
    }

    /**
     * Assigns the ad and returns it. The load time is not set here; setAppOpenLoadTime sets it.
     */
    public static AppOpenAd setAppOpenAd(AdMobManager instance, AppOpenAd appOpenAd){
        return instance.appOpenAd = appOpenAd;
    }

    public static long setAppOpenLoadTime(AdMobManager instance, long appOpenLoadTime){
        return instance.appOpenLoadTime = appOpenLoadTime;
    }

    public static int getAdClickCount(){
        return adClickCount;
    }

    /**
     * Post-increment, so it returns the old value: a count of 2 returns 2 and leaves 3. Callers
     * read getAdClickCount afterwards to persist the new value.
     */
    public static int incrementAdClickCount(){
        return adClickCount++;
    }

    /**
     * Checked in order, so a count of 5 or more returns false before the subscription, test and
     * country checks are reached.
     */
    private boolean canShowAds(){
        if (adClickCount >= adLimit) return false;
        if (ControllerModel.isSubsFree()) return false;
        if (ControllerModel.isSubsAnnual()) return false;
        if (ControllerModel.isTest()) return false;

        return !MediaUtils.isShieldedCountry();
    }
}
