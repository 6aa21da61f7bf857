/* Stand-in for Google Mobile Ads: the app open ad. Loads only for units a test fills via MobileAds.setTestFill. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * load reports to its callback later on the main thread. A loaded ad shows once; simulateClose
 * stands for the user dismissing it.
 */
public class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private boolean used;
    private FullScreenContentCallback showing;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback callback) {
        MobileAds.deliver(() -> {
            if (MobileAds.hasFill(adUnitId)) {
                callback.onAppOpenAdLoaded(new AppOpenAd());
            } else {
                callback.onAppOpenAdFailedToLoad(MobileAds.noFill(adUnitId));
            }
        });
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        if (used || activity == null) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1,
                    used ? "The app open ad has already been shown." : "No activity to show the ad in.",
                    "com.google.android.gms.ads"));
            return;
        }
        used = true;
        showing = callback;
        if (callback != null) callback.onAdShowedFullScreenContent();
    }

    /** Test hook: the user dismisses the open ad. */
    public void simulateClose() {
        FullScreenContentCallback callback = showing;
        showing = null;
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
