package app.purchase.restore;

import android.app.Activity;
import android.content.Context;

import com.solrenia.seach.model.ControllerModel;

import app.billing.data.model.BillingRecord;
import app.billing.data.model.BillingTransaction;
import app.billing.data.model.PurchaseEntry;
import common.log.core.util.AppLogger;
import com.orhanobut.hawk.Hawk;
import store.billing.StoreBilling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's billing over the store's billing service. Screens register one BillingCallback each
 * (keyed by their activity) and hear every store answer: connection, purchase results, paid
 * transactions (new or restored) and the end of a purchase. All callbacks run on the main thread.
 */
public class BillingManager {

    public static final String TAG = "BillingManager";

    /** How a store answer ends for the app. */
    public enum PurchaseResult { OK, CANCELED, NOT_CONNECTED, FAILED }

    // Products sold as subscriptions, and the one-time products.
    private static final List<String> SUBSCRIPTIONS = Arrays.asList(
            ControllerModel.subsSKUSAnnual, ControllerModel.subsSKUSFree, ControllerModel.subsRecFree);
    private static final List<String> IN_APP = Arrays.asList(
            ControllerModel.inAppSKUData, ControllerModel.inAppSKUSVideo, ControllerModel.inAppRecFold);
    // The preference flag each product unlocks, handed out again when the product is restored.
    private static final Map<String, String> FLAG_KEYS = new HashMap<>();

    static {
        FLAG_KEYS.put(ControllerModel.inAppSKUData, ControllerModel.inAppSKUDataKey);
        FLAG_KEYS.put(ControllerModel.inAppSKUSVideo, ControllerModel.inAppSKUSVideoKey);
        FLAG_KEYS.put(ControllerModel.subsSKUSAnnual, ControllerModel.subsSKUSAnnualKey);
        FLAG_KEYS.put(ControllerModel.subsSKUSFree, ControllerModel.subsSKUSFreeKey);
        FLAG_KEYS.put(ControllerModel.inAppRecFold, ControllerModel.inAppRecFoldKey);
        FLAG_KEYS.put(ControllerModel.subsRecFree, ControllerModel.subsRecFreeKey);
    }

    private static BillingManager instance;
    private static boolean enabled = true;

    private final Map<Object, BillingCallback> callbacks = new LinkedHashMap<>();
    private StoreBilling store;
    private Context storeContext;

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /** While disabled, purchase and subscribe are refused with NOT_CONNECTED. */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /**
     * Connects to the store once per application (a new application drops the old one's
     * callbacks). Once connected, the callbacks hear onBillingStart, prices are saved for the
     * screens and owned purchases are restored to them.
     */
    public void start(Context context) {
        Context app = context.getApplicationContext();
        if (store != null && app == storeContext) {
            return;
        }
        if (store != null) {
            store.end();
            synchronized (this) {
                callbacks.clear();
            }
        }
        storeContext = app;
        final StoreBilling connecting = new StoreBilling(app);
        store = connecting;
        connecting.connect(code -> {
            if (connecting != store) {
                return;
            }
            boolean ok = code == StoreBilling.OK;
            AppLogger.log(TAG, "store connected: " + ok);
            List<BillingCallback> all = snapshot();
            for (BillingCallback cb : all) {
                cb.onBillingStart(ok);
            }
            if (ok) {
                savePrices();
                restore(all);
            }
        });
    }

    /** Registers the activity's callback and restores owned purchases to it once connected. */
    public void init(Activity activity, BillingCallback callback) {
        start(activity);
        put(activity, callback);
        if (store.isReady()) {
            callback.onBillingStart(true);
            restore(Collections.singletonList(callback));
        }
    }

    public void register(Activity activity, BillingCallback callback) {
        init(activity, callback);
    }

    public void unregister(Activity activity) {
        remove(activity);
    }

    /** Registers the activity's callback for purchase answers only. */
    public void addListener(Activity activity, BillingCallback callback) {
        start(activity);
        put(activity, callback);
    }

    public void removeListener(Activity activity) {
        remove(activity);
    }

    public void release(Activity activity) {
        remove(activity);
    }

    /** Starts the store's purchase flow; the known subscription products go as subscriptions. */
    public void purchase(Activity activity, String productId) {
        launch(activity, productId, SUBSCRIPTIONS.contains(productId));
    }

    public void subscribe(Activity activity, String productId) {
        launch(activity, productId, true);
    }

    private void launch(Activity activity, String productId, boolean subscription) {
        if (!enabled) {
            onPurchaseAnswer(StoreBilling.SERVICE_UNAVAILABLE, null, subscription);
            return;
        }
        start(activity);
        for (BillingCallback cb : snapshot()) {
            cb.onLoadingChanged(true);
        }
        store.launchPurchase(activity, productId, subscription,
                (code, purchase) -> onPurchaseAnswer(code, purchase, subscription));
    }

    private void onPurchaseAnswer(int code, StoreBilling.Purchase purchase, boolean subscription) {
        PurchaseResult result = code == StoreBilling.OK ? PurchaseResult.OK
                : code == StoreBilling.USER_CANCELED ? PurchaseResult.CANCELED
                : code == StoreBilling.SERVICE_UNAVAILABLE ? PurchaseResult.NOT_CONNECTED : PurchaseResult.FAILED;
        boolean success = result == PurchaseResult.OK && purchase != null;
        AppLogger.log(TAG, "purchase answer: " + result + " (" + code + ")");
        List<BillingCallback> all = snapshot();
        for (BillingCallback cb : all) {
            cb.onLoadingChanged(false);
            cb.onRestoreResult(result, code, success);
        }
        if (success) {
            BillingTransaction transaction = new BillingTransaction(purchase.productId, purchase.orderId);
            saveOrder(transaction);
            for (BillingCallback cb : all) {
                cb.handleTransaction(transaction, true);
            }
        }
        for (BillingCallback cb : all) {
            cb.onPurchaseResult(result, success);
        }
        if (success) {
            // isVip: the purchase was a subscription.
            for (BillingCallback cb : all) {
                cb.onPurchaseFinished(subscription);
            }
        }
    }

    // Hands the owned purchases to the given callbacks as restored transactions.
    private void restore(List<BillingCallback> targets) {
        List<BillingTransaction> owned = new ArrayList<>();
        for (boolean subs : new boolean[]{false, true}) {
            for (StoreBilling.Purchase p : store.queryPurchases(subs)) {
                owned.add(new BillingTransaction(p.productId, p.orderId));
            }
        }
        for (BillingTransaction t : owned) {
            saveOrder(t);
        }
        List<BillingRecord> records = new ArrayList<>(owned);
        for (BillingCallback cb : targets) {
            cb.onRecordsLoaded(records);
            for (BillingTransaction t : owned) {
                cb.handleTransaction(t, false);
                String key = FLAG_KEYS.get(t.getProductId());
                List<PurchaseEntry> entries = key == null ? Collections.<PurchaseEntry>emptyList()
                        : Collections.singletonList(new PurchaseEntry(key, true));
                cb.onRestoreProducts(t.getProductId(), entries, true);
                cb.onRestoreDone(t.getProductId(), true);
            }
            cb.onRestoreFinished(true);
        }
    }

    // Store prices go to the key-value store under the product id (and its flag key, which the
    // offer screen reads); products the store does not list keep the screens' default prices.
    private void savePrices() {
        for (boolean subs : new boolean[]{false, true}) {
            for (StoreBilling.ProductDetails d : store.queryProductDetails(subs ? SUBSCRIPTIONS : IN_APP, subs)) {
                Hawk.put(d.productId, d.price);
                if (FLAG_KEYS.containsKey(d.productId)) {
                    Hawk.put(FLAG_KEYS.get(d.productId), d.price);
                }
            }
        }
    }

    // Orders by product id, which RefundDialog puts into the refund mail.
    private void saveOrder(BillingTransaction transaction) {
        Map<String, String> orders = Hawk.get(RestoreCallback.ORDER_ID_KEY, new HashMap<String, String>());
        orders.put(transaction.getProductId(), transaction.getOrderId());
        Hawk.put(RestoreCallback.ORDER_ID_KEY, orders);
    }

    private synchronized void put(Object key, BillingCallback callback) {
        callbacks.put(key, callback);
    }

    private synchronized void remove(Object key) {
        callbacks.remove(key);
    }

    // The callbacks in registration order; those of destroyed activities are dropped.
    private synchronized List<BillingCallback> snapshot() {
        Iterator<Map.Entry<Object, BillingCallback>> it = callbacks.entrySet().iterator();
        while (it.hasNext()) {
            Object key = it.next().getKey();
            if (key instanceof Activity && ((Activity) key).isDestroyed()) {
                it.remove();
            }
        }
        return new ArrayList<>(callbacks.values());
    }
}
