/* Stand-in for Google Mobile Ads: callbacks of a full-screen (app open) ad being shown; every method defaults to nothing. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
