/*
 * Extends the no-op billing callback to act on restored purchases. Restored entries are written
 * one by one into shared preferences. Each handled transaction switches on its product id to set
 * the one matching feature flag on the controller model and log a success event. Every override
 * then hands off to the base, so its boolean results are the base defaults. The overrides for
 * restore results, completion and order-scoped transactions only delegate.
 */
package app.purchase.restore;

import androidx.annotation.NonNull;

import com.solrenia.seach.App;
import com.solrenia.seach.model.ControllerModel;

import app.util.AnalyticsEvents;
import app.billing.data.model.BillingTransaction;
import app.billing.data.model.PurchaseEntry;
import app.store.prefs.SharedPrefs;

import java.util.List;

public class RestoreCallback extends BillingCallback {

    public static final String ORDER_ID_KEY = "_orderId";

    @Override
    public void onRestoreResult(@NonNull BillingManager.PurchaseResult purchaseResult, int productIndex, boolean success) {
        super.onRestoreResult(purchaseResult, productIndex, success);
    }

    @Override
    public void onRestoreProducts(@NonNull String productId, @NonNull List<PurchaseEntry> entries, boolean success) {
        // Entries are stored in list order, so if two share a key, the later value overwrites the
        // earlier one.
        for (int i = 0; i < entries.size(); i++) {
            SharedPrefs.put(entries.get(i).getKey(), entries.get(i).getValue());
        }
        super.onRestoreProducts(productId, entries, success);
    }

    @Override
    public void onRestoreDone(@NonNull String productId, boolean success) {
        super.onRestoreDone(productId, success);
    }

    @Override
    public boolean handleTransaction(@NonNull BillingTransaction transaction, boolean newPurchase) {
        // Unlock the feature that belongs to the restored product
        switch (transaction.getProductId()) {
            case "restore_data_discount":
                ControllerModel.setRecFold(true);
                AnalyticsEvents.logEvent(App.getContext(), "sub_all_success");
                break;
            case "restore_data_price":
                ControllerModel.setRecFree(true);
                AnalyticsEvents.logEvent(App.getContext(), "sub_all_success");
                break;
            case "restore_data":
                // The two in-app ids log "inApp_all_success", while the other four ids log
                // "sub_all_success".
                ControllerModel.setInAppData(true);
                AnalyticsEvents.logEvent(App.getContext(), "inApp_all_success");
                break;
            case "restore_data_video":
                ControllerModel.setInAppVideo(true);
                AnalyticsEvents.logEvent(App.getContext(), "inApp_all_success");
                break;
            case "restore_data_annual":
                ControllerModel.setSubsAnnual(true);
                AnalyticsEvents.logEvent(App.getContext(), "sub_all_success");
                break;
            case "restore_data_free":
                ControllerModel.setSubsFree(true);
                AnalyticsEvents.logEvent(App.getContext(), "sub_all_success");
                break;
        }
        // Returns the base default of true whatever the switch did.
        return super.handleTransaction(transaction, newPurchase);
    }

    @Override
    public boolean handleTransactionFor(@NonNull String orderId, @NonNull BillingTransaction transaction, boolean newPurchase) {
        return super.handleTransactionFor(orderId, transaction, newPurchase);
    }

    /**
     * Declares three notifications: success, cancel and an integer progress value.
     */
    public interface StatusListener {
        void onSuccess();
        void onCancel();
        void onProgress(int progress);
    }
}
