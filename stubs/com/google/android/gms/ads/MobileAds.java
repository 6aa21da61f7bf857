/* Stand-in for Google Mobile Ads: SDK entry point. Serves no ads; only units a test enables with setTestFill load. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class MobileAds {

    static final String TAG = "MobileAds";
    /** Code the SDK reports when there is no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private static final Set<String> filledUnits = new HashSet<>();

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i(TAG, "initialized (stand-in: no ads are served)");
    }

    /** Test hook: loads of this ad unit id succeed (fill) or fail with no fill (the default). */
    public static synchronized void setTestFill(String adUnitId, boolean fill) {
        if (fill) filledUnits.add(adUnitId);
        else filledUnits.remove(adUnitId);
    }

    /** Whether a load of this unit succeeds; nothing fills unless a test asked for it. */
    public static synchronized boolean hasFill(String adUnitId) {
        return adUnitId != null && filledUnits.contains(adUnitId);
    }

    /** Load results arrive later on the main thread, as from the network. */
    public static void deliver(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    public static LoadAdError noFill(String adUnitId) {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill for " + adUnitId, "com.google.android.gms.ads");
    }
}
