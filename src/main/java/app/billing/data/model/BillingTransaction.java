package app.billing.data.model;

/**
 * One paid purchase as the store reports it, new or restored.
 */
public class BillingTransaction extends BillingRecord {

    public BillingTransaction(String productId, String orderId) {
        super(productId, orderId);
    }
}
