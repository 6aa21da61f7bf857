/* Stand-in for Google Mobile Ads: a rewarded ad. Loads only for units a test fills via MobileAds.setTestFill. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * loadAd reports to its callback later on the main thread. A loaded ad shows once: show() opens it;
 * simulateReward and simulateClose stand for the user watching it to the end and closing it.
 */
public class RewardedAd {

    private final String adUnitId;
    private boolean loading;
    private boolean loaded;
    private RewardedAdCallback showing;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        if (loading || loaded) return;
        loading = true;
        MobileAds.deliver(() -> {
            loading = false;
            if (MobileAds.hasFill(adUnitId)) {
                loaded = true;
                if (callback != null) callback.onRewardedAdLoaded();
            } else if (callback != null) {
                callback.onRewardedAdFailedToLoad(MobileAds.noFill(adUnitId));
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Opens a loaded ad; otherwise does nothing. */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded || activity == null) return;
        loaded = false;
        showing = callback;
    }

    /** Test hook: the user watched the open ad long enough to earn its reward. */
    public void simulateReward(final String type, final int amount) {
        if (showing == null) return;
        showing.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public int getAmount() {
                return amount;
            }
        });
    }

    /** Test hook: the user closes the open ad. */
    public void simulateClose() {
        RewardedAdCallback callback = showing;
        if (callback == null) return;
        showing = null;
        callback.onRewardedAdClosed();
    }
}
