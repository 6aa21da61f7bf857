/*
 * Shows a full-screen three-day-free subscription offer and starts the "restore_data_free"
 * purchase through the shared BillingManager. Callers go through start, which records the entry
 * source in a static field. Only the "openPur" source makes the screen load an interstitial and
 * show it on close or back. The billing callback is registered in onCreate and unregistered in
 * onDestroy, and a finished purchase closes the screen.
 */
package com.solrenia.seach.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.InterstitialAd;
import com.solrenia.seach.R;
import com.solrenia.seach.util.ads.AdMobManager;

import app.util.AnalyticsEvents;
import app.util.ads.AdUnit;
import app.purchase.restore.BillingManager;
import app.purchase.restore.RestoreCallback;
import app.billing.data.model.BillingTransaction;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class FreeThreeDayActivity extends BaseActivity {

    @BindView(R.id.tv_Free)
    public TextView tv_Free;

    public BillingManager billingManager;
    public InterstitialAd interstitialAd;
    /**
     * Static, so it keeps the last value passed to start across instances. A launch that skips
     * start sees the earlier source, or "" if there was none.
     */
    public static String entrySource = "";


    public static void start(Context context, String source) {
        Intent intent = new Intent(context, FreeThreeDayActivity.class);
        entrySource = source;
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_free_three_day);
        ButterKnife.bind(this);
        // The interstitial is requested here so it has time to load before btnClose or back checks
        // whether it is ready.
        if (!entrySource.isEmpty()){
            if (entrySource.equals("openPur")){
                loadInterstitialAd();
            }
        }
        AnalyticsEvents.logEvent(this, "sub_first_3day");
        billingManager = BillingManager.getInstance();
        billingManager.register(this, new RestoreCallback() {
            @Override
            public void onRestoreResult(@NonNull BillingManager.PurchaseResult result, int responseCode, boolean isRestored) {
                super.onRestoreResult(result, responseCode, isRestored);
                Map params = new HashMap();
                params.put("responseCode", "" + responseCode);
                params.put("tag", "" + result);
            }

            @Override
            public void onPurchaseFinished(boolean isVip) {
                super.onPurchaseFinished(isVip);
                // Any finished purchase closes the offer, whether or not isVip is set.
                FreeThreeDayActivity.this.finish();
            }

            @Override
            public boolean handleTransaction(@NonNull BillingTransaction purchaseHistoryRecord, boolean isVip) {
                AnalyticsEvents.logEvent(FreeThreeDayActivity.this, "sub_second_vip_success");
                return super.handleTransaction(purchaseHistoryRecord, isVip);
            }

        });
        // Falls back to "$59.99" when no price is stored under this key. The resource is a format
        // string taking the price as its single argument.
        String free_str =  Hawk.get("restore_data_free","$59.99");
        String cannel_str = getString(R.string.billed_yearly_after_3_day);
        tv_Free.setText(String.format(cannel_str, free_str));
    }

    private void loadInterstitialAd() {
        interstitialAd = AdMobManager.getInstance(this).getInterstitialAd(this, AdUnit.INTERSTITIAL_OPEN, null);
    }

    private void closeScreen() {
        finish();
    }

    @OnClick(R.id.btnSubFree)
    public void onSubFree() {
        // This is the same product key that the price lookup in onCreate reads.
        billingManager.purchase(this, "restore_data_free");
        AnalyticsEvents.logEvent(this, "sub_first_3day_free");
    }

    @Override
    public void onDestroy() {
        if (billingManager != null) {
            // Pairs with register in onCreate, so the callback is dropped when the screen is
            // destroyed.
            billingManager.unregister(this);
        }
        super.onDestroy();
    }

    @OnClick(R.id.btnClose)
    public void btnClose() {
        if (entrySource.equals("openPur")){
            // Readiness is checked first because the ad was only requested, for this source, in
            // onCreate and may not have arrived yet.
            if (AdMobManager.getInstance(this).isInterstitialReady(interstitialAd)) {
                interstitialAd.show();
            }
        }
        closeScreen();
        AnalyticsEvents.logEvent(this, "sub_first_3day_close");
    }

    @Override
    public void onBackPressedSupport() {
        if (entrySource.equals("openPur")) {
            if (AdMobManager.getInstance(this).isInterstitialReady(interstitialAd)) {
                interstitialAd.show();
            }
        }
        // Back follows the close button's ad rule but skips its analytics event.
        super.onBackPressedSupport();
    }
}
