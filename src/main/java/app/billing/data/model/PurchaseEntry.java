package app.billing.data.model;

/**
 * A preference key and the value to save under it for a restored purchase.
 */
public class PurchaseEntry {

    private final String key;
    private final Object value;

    public PurchaseEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
