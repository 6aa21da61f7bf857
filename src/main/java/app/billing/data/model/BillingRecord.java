package app.billing.data.model;

/**
 * A purchase the store holds for this user, as listed when owned purchases are restored.
 */
public class BillingRecord {

    private final String productId;
    private final String orderId;

    public BillingRecord(String productId, String orderId) {
        this.productId = productId;
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }
}
