/*
 * Defines a billing callback base whose event hooks all default to doing nothing, so a subclass
 * overrides only the events it needs. The two transaction handlers return fixed defaults instead.
 */
package app.purchase.restore;

import androidx.annotation.NonNull;

import app.billing.data.model.BillingRecord;
import app.billing.data.model.BillingTransaction;
import app.billing.data.model.PurchaseEntry;

import java.util.List;

public class BillingCallback {

    public void onRecordsLoaded(@NonNull List<BillingRecord> records) {
    }

    /**
     * Accepts every transaction by returning true, and subclasses that call super inherit this
     * result.
     */
    public boolean handleTransaction(@NonNull BillingTransaction transaction, boolean newPurchase) {
        return true;
    }

    public void onPurchaseResult(@NonNull BillingManager.PurchaseResult purchaseResult, boolean success) {
    }

    public void onLoadingChanged(boolean isLoading) {
    }

    public void onBillingStart(boolean isStart) {
    }

    public void onPurchaseFinished(boolean isVip) {
    }

    public void onRestoreResult(@NonNull BillingManager.PurchaseResult purchaseResult, int productIndex, boolean success) {
    }

    public void onRestoreProducts(@NonNull String orderId, @NonNull List<PurchaseEntry> entries, boolean success) {
    }

    public void onRestoreDone(@NonNull String orderId, boolean success) {
    }

    /**
     * Returns false for every order-scoped transaction by default.
     */
    public boolean handleTransactionFor(@NonNull String orderId, @NonNull BillingTransaction transaction, boolean newPurchase) {
        return false;
    }

    /**
     * Starts as null, and nothing in this class reads or assigns it.
     */
    public String orderId = null;

    public void onRestoreFinished(boolean success) {
    }

    public void onFinish() {
    }
}
