/*
 * Shows a full-screen annual subscription offer that starts the "restore_data_annual" purchase
 * through BillingManager. It preloads an interstitial on creation and shows one, if it is ready,
 * when the user closes the screen or presses back. The billing callback is registered in onCreate,
 * closes the screen when a purchase finishes, and is unregistered in onDestroy. The "from" intent
 * extra selects a set of analytics event names.
 */
package com.solrenia.seach.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.InterstitialAd;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.ads.AdMobManager;

import app.util.AnalyticsEvents;
import app.util.ads.AdUnit;
import app.purchase.restore.BillingManager;
import app.purchase.restore.RestoreCallback;
import app.billing.data.model.BillingTransaction;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class RightAwayPurActivity extends AppCompatActivity {

    @BindView(R.id.tv_Free)
    public TextView tv_Free;

    public BillingManager billingManager;
    /**
     * Event names chosen in onCreate from the "from" extra; all four stay null when the extra is
     * absent.
     */
    public String successEvent,failureEvent,clickEvent,closeEvent;
    public int sourceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects it once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_right_away_pur);
        ButterKnife.bind(this);

        // Preloading here gives the ad time to be ready when btnClose or back asks for it.
        loadInterstitialAd();
        String from = getIntent().getStringExtra("from");
        if (from != null) {
            // Any other non-null value gets the PV_recover_ event names.
            if (from.equals(ControllerModel.selectall)) {
                successEvent = "PV_selectall_sub_success";
                failureEvent = "PV_selectall_sub_failure";
                clickEvent = "PV_selectall_sub_click";
                closeEvent = "PV_selectall_sub_closereturn";
            } else {
                successEvent = "PV_recover_sub_success";
                failureEvent = "PV_recover_sub_failure";
                clickEvent = "PV_recover_sub_click";
                closeEvent = "PV_recover_sub_closereturn";
            }
        }

        billingManager = BillingManager.getInstance();
        billingManager.register(this, new RestoreCallback() {
            @Override
            public void onRestoreResult(@NonNull BillingManager.PurchaseResult result, int responseCode, boolean isRestored) {
                Map params = new HashMap();
                params.put("responseCode", "" + responseCode);
                params.put("tag", "" + result);
                super.onRestoreResult(result, responseCode, isRestored);
            }

            @Override
            public void onPurchaseFinished(boolean isVip) {
                super.onPurchaseFinished(isVip);
                // Any finished purchase closes the offer, whether or not isVip is set.
                RightAwayPurActivity.this.finish();
            }

            @Override
            public boolean handleTransaction(@NonNull BillingTransaction purchaseHistoryRecord, boolean isVip) {
                AnalyticsEvents.logEvent(RightAwayPurActivity.this, "sub_restore_success");
                return super.handleTransaction(purchaseHistoryRecord, isVip);
            }
        });
        // Shows the price stored under "restore_data_free", or "$59.99" if none, inside a resource
        // that takes it as its single format argument.
        String free_str = Hawk.get("restore_data_free", "$59.99");
        String cannel_str = getString(R.string.billed_yearly_cannel_any_time);
        tv_Free.setText(String.format(cannel_str, free_str));
    }

    @Override
    public void onDestroy() {
        if (billingManager != null) {
            // Pairs with register in onCreate.
            billingManager.unregister(this);
        }
        super.onDestroy();
    }

    private void closeScreen() {
        finish();
    }

    private InterstitialAd createInterstitialAd() {
        return AdMobManager.getInstance(this).getInterstitialAd(this, AdUnit.INTERSTITIAL_RIGHT, null);
    }

    private void loadInterstitialAd() {
        AdMobManager.getInstance(this).preloadInterstitials(this, AdUnit.INTERSTITIAL_RIGHT);
    }

    @OnClick(R.id.btnSubFree)
    public void onSubFree() {
        // Buys the annual product and logs the recover click event whatever the "from" extra was.
        billingManager.purchase(this, "restore_data_annual");
        AnalyticsEvents.logEvent(this, "PV_recover_sub_click");
    }



    @OnClick(R.id.btnClose)
    public void btnClose() {
        AnalyticsEvents.logEvent(this, "PV_recover_sub_closereturn");
        // A fresh InterstitialAd for the preloaded unit is fetched from AdMobManager. It is shown
        // only if the manager reports it ready; otherwise the screen simply closes.
        final InterstitialAd interstitialAd = createInterstitialAd();
        if (AdMobManager.getInstance(this).isInterstitialReady(interstitialAd)) {
            interstitialAd.show();
        }
        closeScreen();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the close button's ad step but logs nothing, and super.onBackPressed then
        // finishes the screen.
        final InterstitialAd interstitialAd = createInterstitialAd();
        if (AdMobManager.getInstance(this).isInterstitialReady(interstitialAd)) {
            interstitialAd.show();
        }
        super.onBackPressed();
    }
}
