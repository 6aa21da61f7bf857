/* Stand-in for Google Mobile Ads: a loaded native ad. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

/**
 * Only exists when a test filled its unit. The view showing it reports impressions and clicks
 * through recordImpression and performClick to the loader's AdListener.
 */
public class UnifiedNativeAd {

    private final String adUnitId;
    private final AdListener adListener;

    public UnifiedNativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Test ad (" + adUnitId + ")";
    }

    public void recordImpression() {
        if (adListener != null) adListener.onAdImpression();
    }

    public void performClick() {
        if (adListener != null) adListener.onAdClicked();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
