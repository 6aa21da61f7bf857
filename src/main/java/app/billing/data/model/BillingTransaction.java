package app.billing.data.model;

/**
 * One paid purchase as the store reports it, new or restored.
 */
public class BillingTransaction {

    private final String productId;
    private final String orderId;
    private final long purchaseTime;
    private final boolean subscription;

    public BillingTransaction(String productId, String orderId, long purchaseTime, boolean subscription) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.subscription = subscription;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isSubscription() {
        return subscription;
    }

    @Override
    public String toString() {
        return productId + "/" + orderId;
    }
}
