package app.billing.data.model;

/**
 * A purchase the store holds for this user, as listed when owned purchases are restored.
 */
public class BillingRecord {

    private final String productId;
    private final String orderId;
    private final long purchaseTime;

    public BillingRecord(String productId, String orderId, long purchaseTime) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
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
}
