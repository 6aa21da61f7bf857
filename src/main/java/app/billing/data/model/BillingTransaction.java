package app.billing.data.model;

/**
 * One paid purchase as the store reports it, new or restored.
 */
public class BillingTransaction extends BillingRecord {

    private final boolean subscription;

    public BillingTransaction(String productId, String orderId, long purchaseTime, boolean subscription) {
        super(productId, orderId, purchaseTime);
        this.subscription = subscription;
    }

    public boolean isSubscription() {
        return subscription;
    }

    @Override
    public String toString() {
        return getProductId() + "/" + getOrderId();
    }
}
