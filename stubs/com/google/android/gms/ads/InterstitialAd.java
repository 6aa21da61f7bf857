/* Stand-in for Google Mobile Ads: a full-screen interstitial ad. Loads only for units a test fills via MobileAds.setTestFill. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * loadAd reports onAdLoaded or onAdFailedToLoad later on the main thread. A loaded ad shows once:
 * show() opens it and it is no longer loaded; simulateClick and simulateClose stand for the
 * user's taps while it is open.
 */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;
    private boolean showing;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        if (loading || loaded) return;
        loading = true;
        MobileAds.deliver(() -> {
            loading = false;
            if (MobileAds.hasFill(adUnitId)) {
                loaded = true;
                if (adListener != null) adListener.onAdLoaded();
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(MobileAds.noFill(adUnitId));
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (!loaded) {
            Log.w(MobileAds.TAG, "The interstitial has not loaded: " + adUnitId);
            return;
        }
        loaded = false;
        showing = true;
    }

    /** Test hook: the user taps the open ad. */
    public void simulateClick() {
        if (showing && adListener != null) adListener.onAdClicked();
    }

    /** Test hook: the user closes the open ad. */
    public void simulateClose() {
        if (!showing) return;
        showing = false;
        if (adListener != null) adListener.onAdClosed();
    }
}
