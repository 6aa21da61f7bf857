/*
 * A bottom popup offers two ways to restore, chosen by productType ("photo" or anything else,
 * treated as video). It can buy through BillingManager, which is set up in onCreate and released
 * in onDismiss. It can also watch a rewarded ad. A finished purchase notifies listener, sets the
 * matching ControllerModel flag and closes the dialog. A rewarded ad forwards the reward to
 * rewardCallback and closes the dialog. Taps on the two buttons are throttled to one per 300 ms by
 * a shared Once mark.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lxj.xpopup.core.BottomPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.ads.AdMobManager;

import app.util.ads.AdUnit;
import app.purchase.restore.BillingManager;
import app.purchase.restore.RestoreCallback;

import app.billing.data.model.BillingTransaction;
import com.orhanobut.hawk.Hawk;

import jonathanfinerty.once.Once;

import java.util.concurrent.TimeUnit;

public class RestoreDialog extends BottomPopupView implements RestoreCallback.StatusListener {

    public static final String TAG = "RestoreDialog";
    public final Activity activity;
    public AdMobManager.RewardListener rewardCallback;

    @BindView(R.id.restore_pay_tip1) public TextView payTip1;
    @BindView(R.id.restore_watch_tip) public TextView watchTip;

    /**
     * Created in onCreate via initBilling(); null until then, which onDismiss checks.
     */
    public BillingManager billingHelper;
    public RestoreCallback.StatusListener listener;
    /**
     * Chooses the product id, the stored price key and the tip text; only "photo" and "video" are
     * recognized.
     */
    public String productType = "";

    public RestoreDialog(@NonNull Context context, String productType, RestoreCallback.StatusListener listener, AdMobManager.RewardListener callback) {
        super(context);
        activity = (Activity) context;
        this.listener = listener;
        this.rewardCallback = callback;
        this.productType = productType;
    }

    private void initBilling() {
        // Billing is enabled before the singleton is fetched and initialized with this dialog's
        // callback.
        BillingManager.setEnabled(true);
        billingHelper = BillingManager.getInstance();
        billingHelper.init(activity, new RestoreCallback() {

            @Override
            public boolean handleTransaction(@NonNull BillingTransaction purchase, boolean isRestore) {
                // 通知回调
                if (listener != null) {
                    // The external listener is told first, before the ControllerModel flag is set
                    // and the dialog closes.
                    listener.onSuccess();
                }

                // Only "photo" and "video" set a flag; any other type still notifies and closes
                // but unlocks nothing.
                if (productType.equals("photo")) {
                    ControllerModel.setInAppData(true);
                } else if (productType.equals("video")) {
                    ControllerModel.setInAppVideo(true);
                }
                // 关闭restoreDialog
                RestoreDialog.this.dialog.dismiss();
                // The superclass result is returned after the dialog is dismissed, so its handling
                // still runs.
                return super.handleTransaction(purchase, isRestore);
            }

            @Override
            public void onRestoreResult(@NonNull BillingManager.PurchaseResult result, int code, boolean isRestore) {
                super.onRestoreResult(result, code, isRestore);
            }

            @Override
            public void onBillingStart(boolean isStart) {
                super.onBillingStart(isStart);
            }
        });
    }

    private void showPayTip() {
        String price;
        if (productType.equals("photo")) {
            // The displayed price is read from Hawk under a key equal to the product id. "$5.99"
            // is shown when nothing is stored.
            price = Hawk.get("restore_data", "$5.99");
        } else {
            price = Hawk.get("restore_data_video", "$5.99");
        }

        String tip1 = activity.getString(R.string.view_restore_pay_tip1);
        payTip1.setText(String.format(tip1, price));
    }

    private void showWatchTip() {
        // Types other than "photo" and "video" leave watchTip's layout text unchanged.
        if (productType != null) {
            switch (productType) {
                case "photo":
                    watchTip.setText(activity.getString(R.string.view_restore_photo));
                    break;
                case "video":
                    watchTip.setText(activity.getString(R.string.view_restore_video));
                    break;
            }
        }
    }

    @OnClick({R.id.restore_pay, R.id.restore_watch})
    public void onViewClicked(View view) {
        // A tap within 300 ms of the last marked tap is ignored. The mark is then refreshed, so
        // either button's tap blocks both.
        if (Once.beenDone(TimeUnit.MILLISECONDS, 300L, "clickMark")) {
            return;
        }
        Once.markDone("clickMark");
        switch (view.getId()) {
            case R.id.restore_pay:
                if (productType.equals("photo")) {
                    // Any type other than "photo" buys "restore_data_video", which matches the
                    // price key showPayTip() uses.
                    billingHelper.purchase(activity, "restore_data");
                } else {
                    billingHelper.purchase(activity, "restore_data_video");
                }
                break;
            case R.id.restore_watch:
                showRewardedAd();
                break;
        }
    }

    private void showRewardedAd() {
        RewardedAd rewardedAd = AdMobManager.getInstance(activity).getRewardedAd(activity, AdUnit.REWARDED_RESTORE);
        // Readiness is checked on the ad object itself, null first, before showing.
        boolean isLoaded = (rewardedAd != null) && rewardedAd.isLoaded();

        // ad is not loaded
        if (!isLoaded) {
            ToastUtils.showShort(activity.getString(R.string.dialog_fragment_repair_no_ad));
            return;
        }

        // show ad
        AdMobManager.getInstance(activity).showRewardedAd(activity, rewardedAd, AdUnit.REWARDED_RESTORE, new AdMobManager.RewardListener() {
            @Override
            public void onRewardEarned(AdUnit adUnit) {
                // 回调
                if (rewardCallback != null) {
                    // The reward is forwarded before the dialog closes, with the same AdUnit the
                    // ad reported.
                    rewardCallback.onRewardEarned(adUnit);
                }
                // 关闭restoreDialog
                RestoreDialog.this.dialog.dismiss();
            }
        });

    }

    @Override
    public void onCancel() {
        // On a cancel notice the price tip is re-read from Hawk and redrawn.
        showPayTip();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onProgress(int pos) {
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_restore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views are bound before showPayTip() and showWatchTip() write to them, and billing is set
        // up before any pay tap can reach billingHelper.
        ButterKnife.bind(this);
        // billing
        initBilling();
        // ui
        showPayTip();
        showWatchTip();
    }

    @Override
    public void onDismiss() {
        // billingHelper is set only by initBilling in onCreate(), so it may be null. It is released
        // before the superclass runs.
        if (billingHelper != null) {
            billingHelper.release(activity);
        }

        // The superclass onDismiss runs last, after billing has been released.
        super.onDismiss();
    }
}
