/*
 * Presents the main full-screen subscription offer with two products: "restore_data_annual" from
 * the pay-now button and "restore_data_free" from the other. Prices come from Hawk, the billing
 * callback lives between onCreate and onDestroy, and a finished purchase closes the screen.
 * Closing or pressing back while neither subscription is active hands the user on to
 * FreeThreeDayActivity. The static entry source is forwarded, so that screen can decide about its
 * interstitial.
 */
package com.solrenia.seach.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;

import app.util.AnalyticsEvents;
import app.purchase.restore.BillingManager;
import app.purchase.restore.RestoreCallback;
import app.billing.data.model.BillingTransaction;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PurchaseActivity extends BaseActivity {

    @BindView(R.id.tv_free)
    public TextView btnSubFree;
    @BindView(R.id.tv_pur)
    public TextView tv_pur;

    public BillingManager billingManager;
    public static String source;
    /**
     * Suffix for the success event that records which button started the purchase. It is null
     * until a button is pressed.
     */
    public String payChoice;
    public ArrayList<Object> items;

    public static void start(Context context, String entrySource) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        source = entrySource;
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_purchase);
        ButterKnife.bind(this);
        AnalyticsEvents.logEvent(this, "sub_first_VIP");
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
                PurchaseActivity.this.finish();
            }

            @Override
            public boolean handleTransaction(@NonNull BillingTransaction purchaseHistoryRecord, boolean isVip) {
                // For example, after onBtnPur this logs "sub_first_vip_success_pay_now", and after
                // onFreeClick it logs "sub_first_vip_success_free".
                AnalyticsEvents.logEvent(PurchaseActivity.this, "sub_first_vip_success" + payChoice);
                return super.handleTransaction(purchaseHistoryRecord, isVip);
            }
        });
        // Both prices default to "$59.99" when nothing is stored. Each resource is a format string
        // taking one price argument.
        String free_str = Hawk.get("restore_data_free", "$59.99");
        String annual_str = Hawk.get("restore_data_annual", "$59.99");
        String free_part = getString(R.string._1_s_billed_yearly);
        String cannel_str = getString(R.string.billed_yearly_cannel_any_time);
        // btnSubFree, bound to R.id.tv_free, shows the free-trial price; tv_pur shows the annual
        // one.
        btnSubFree.setText(String.format(free_part, free_str));
        tv_pur.setText(String.format(cannel_str, annual_str));
    }

    @Override
    public void onDestroy() {
        if (billingManager != null) {
            billingManager.unregister(this);
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_Pur)
    public void onBtnPur(View view) {
        billingManager.purchase(this, "restore_data_annual");
        payChoice = "_pay_now";
        AnalyticsEvents.logEvent(this, "sub_first_VIP_Paynow");
    }

    @OnClick(R.id.btnSubannual)
    public void onFreeClick(View view) {
        billingManager.purchase(this, "restore_data_free");
        payChoice = "_free";
        AnalyticsEvents.logEvent(this, "sub_first_VIP_free");
    }


    @OnClick(R.id.btnClose)
    public void btnClose() {
        AnalyticsEvents.logEvent(this, "sub_first_VIP_close");
        // finish only marks the screen to close, so the lines below still run and can open the
        // follow-up offer.
        finish();
        // The follow-up offer opens only when ControllerModel reports neither the annual nor the
        // free subscription as active.
        if (!ControllerModel.isSubsAnnual() && !ControllerModel.isSubsFree()) {
            FreeThreeDayActivity.start(this, source);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Same hand-off as the close button, without its analytics event.
        if (!ControllerModel.isSubsAnnual() && !ControllerModel.isSubsFree()) {
            FreeThreeDayActivity.start(this, source);
        }
        super.onBackPressedSupport();
    }
}
