/* Stand-in for the store's billing service (the Play Store's in-app billing): it connects, owns nothing,
   gives no product prices, and answers every purchase flow as cancelled by the user. No app code or setting
   can change that; only a test's own call of approveNextPurchase() makes the next purchase flow succeed. */
package store.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class StoreBilling {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_UNAVAILABLE = 2;

    /** Connection outcome, on the main thread. */
    public interface ConnectListener {
        void onConnected(int responseCode);
    }

    /** Outcome of a purchase flow, on the main thread; purchase is null unless responseCode is OK. */
    public interface PurchaseListener {
        void onPurchaseResult(int responseCode, Purchase purchase);
    }

    public static class Purchase {
        public final String productId;
        public final String orderId;
        public final long purchaseTime;

        public Purchase(String productId, String orderId, long purchaseTime) {
            this.productId = productId;
            this.orderId = orderId;
            this.purchaseTime = purchaseTime;
        }
    }

    public static class ProductDetails {
        public final String productId;
        public final String price;

        public ProductDetails(String productId, String price) {
            this.productId = productId;
            this.price = price;
        }
    }

    private static boolean approveNext;
    private static int orderCount;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public StoreBilling(Context context) {
    }

    /** For tests only: the next purchase flow answers OK with a new order. */
    public static synchronized void approveNextPurchase() {
        approveNext = true;
    }

    private static synchronized boolean takeApproval() {
        boolean approved = approveNext;
        approveNext = false;
        return approved;
    }

    public void connect(ConnectListener listener) {
        main.post(() -> {
            ready = true;
            listener.onConnected(OK);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Purchases this user owns: none. */
    public List<Purchase> queryPurchases(boolean subscriptions) {
        return Collections.emptyList();
    }

    /** Store listings with prices: none. */
    public List<ProductDetails> queryProductDetails(List<String> productIds, boolean subscriptions) {
        return Collections.emptyList();
    }

    /** The answer arrives on the main thread, after a pending connection has completed. */
    public void launchPurchase(Activity activity, String productId, boolean subscription, PurchaseListener listener) {
        main.post(() -> {
            if (!ready) {
                listener.onPurchaseResult(SERVICE_UNAVAILABLE, null);
            } else if (takeApproval()) {
                int n;
                synchronized (StoreBilling.class) {
                    n = ++orderCount;
                }
                listener.onPurchaseResult(OK, new Purchase(productId, "GPA.TEST-" + n, System.currentTimeMillis()));
            } else {
                listener.onPurchaseResult(USER_CANCELED, null);
            }
        });
    }

    public void end() {
        ready = false;
    }
}
