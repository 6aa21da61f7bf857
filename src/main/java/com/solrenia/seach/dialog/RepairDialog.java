/*
 * A centered popup that moves a stored "RepairSize" value toward a target derived from
 * ControllerModel.getMediaSize() and shows the progress. Each press of the yes button adds to that
 * value. Subscribers, review time and test mode get 500 straight away, once per day. Everyone else
 * gets 50 per rewarded ad watched, up to 10 per day. Both daily counts live in Hawk next to a
 * stored date and are zeroed when the day changes. updateRepairUi() redraws after every addition
 * and on each local "updateRepair" broadcast. It switches to the success layout once the stored
 * value reaches the target. The success button then stores and broadcasts "successKnow".
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.ads.AdMobManager;

import app.util.AnalyticsEvents;
import app.util.ads.AdUnit;

import com.orhanobut.hawk.Hawk;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class RepairDialog extends CenterPopupView {

    /**
     * Hawk key for the Date on which the daily counts were last reset; resetDailyCounts compares
     * it with today.
     */
    public final String repairDateKey = "repairDate";

    @BindView(R.id.dialog_repair_yes) public Button btnYes;
    @BindView(R.id.dialog_repair_no) public Button btnNo;
    @BindView(R.id.dialog_repair_success) public Button btnSuccess;

    @BindView(R.id.dialog_repair_title) public TextView repairTitle;
    @BindView(R.id.dialog_repair_tip_0) public TextView repairTip0;
    @BindView(R.id.dialog_repair_tip_1) public TextView repairTip1;
    @BindView(R.id.dialog_repair_tip_2) public TextView repairTip2;

    @BindView(R.id.dialog_repair_progress) public MaterialProgressBar progressBar;
    @BindView(R.id.dialog_repair_progress_size) public TextView progressSize;

    public Activity activity;
    public Date date;
    /**
     * Ad-based boosts used today, persisted under rewardedCountKey; speedLimit caps it at 10 per
     * day.
     */
    public final String rewardedCountKey = "rewardedCountKey";
    public int rewardedCount = 0;
    public final int speedLimit = 10;
    /**
     * Direct subscriber boosts used today, persisted under vipSpeedCountKey; vipSpeedLimit caps it
     * at 1 per day.
     */
    public final String vipSpeedCountKey = "vipSpeedCountKey";
    public int vipSpeedCount = 0;
    public final int vipSpeedLimit = 1;

    public RepairDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException; activity is
        // used for strings, toasts, ads and broadcasts.
        activity = (Activity) context;
    }

    @OnClick(R.id.dialog_repair_yes)
    public void btnYes() {

        // vip
        if (ControllerModel.isSubsFree() || ControllerModel.isSubsAnnual() || ControllerModel.isReviewTime() || ControllerModel.isTest()) {
            // The counts are loaded, and reset on a new day, by resetDailyCounts in onCreate(). That runs
            // before any click can arrive.
            if (vipSpeedCount >= vipSpeedLimit) {
                ToastUtils.showShort(activity.getString(R.string.dialog_fragment_repair_speed_limit));
            } else {
                // Subscribers skip the ad and receive ten times the 50 an ad grants.
                addRepairSize(500f);
                ToastUtils.showShort(activity.getString(R.string.dialog_fragment_repair_speed_ok));
                vipSpeedCount++;
                // Persisting the count right away means a dialog reopened later the same day still
                // sees the limit as reached.
                Hawk.put(vipSpeedCountKey, vipSpeedCount);
            }
            // standard
        } else {
            if (rewardedCount >= speedLimit) {
                ToastUtils.showShort(activity.getString(R.string.dialog_fragment_repair_speed_limit));
            } else {
                showRewardedAd();
            }
        }

        // Logged on every press, including when the limit blocks the boost or no ad is ready.
        AnalyticsEvents.logEvent(activity, "repair_speed");
    }

    public void showRewardedAd() {
        // AdMobManager is asked both for the ad and for whether it is ready; an unready ad ends
        // the attempt with a toast and costs no daily count.
        RewardedAd rewardedAd = AdMobManager.getInstance(activity).getRewardedAd(activity, AdUnit.REWARDED_SPEED);
        boolean isLoaded = AdMobManager.getInstance(activity).isRewardedReady(rewardedAd);

        // ad is not loaded
        if (!isLoaded) {
            ToastUtils.showShort(activity.getString(R.string.dialog_fragment_repair_no_ad));
            return;
        }

        // show ad
        AdMobManager.getInstance(activity).showRewardedAd(activity, rewardedAd, AdUnit.REWARDED_SPEED, new AdMobManager.RewardListener() {
            @Override
            public void onRewardEarned(AdUnit adUnit) {
                // The count rises only inside the reward callback, so an ad closed without a
                // reward uses none of the 10 daily boosts.
                addRepairSize(50);
                ToastUtils.showShort(activity.getString(R.string.dialog_fragment_repair_speed_ok));

                rewardedCount++;
                Hawk.put(rewardedCountKey, rewardedCount);
            }

        });
    }

    @OnClick(R.id.dialog_repair_no)
    public void btnNo() {
        dismiss();
    }

    @OnClick(R.id.dialog_repair_success)
    public void btnSuccess() {
        // The flag is stored before the "successKnow" broadcast goes out, so receivers that read
        // it already see true.
        Hawk.put("successKnow", true);

        Intent sendIntent = new Intent("successKnow");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(sendIntent);

        dismiss();
    }

    private void addRepairSize(float size) {
        // Read-add-write on "RepairSize" with a default of 0, so additions accumulate across
        // dialog sessions.
        float storedSize = Hawk.get("RepairSize", 0f);
        Hawk.put("RepairSize", storedSize + size);
        // refresh
        updateRepairUi();
    }

    private void updateRepairUi() {
        // The media size is scaled to MB above 1,048,576, otherwise to KB. For example, 3,145,728
        // gives 3.00 MB and 524,288 gives 512.00 KB.
        long sizeBuff = ControllerModel.getMediaSize();
        float storedSize = Hawk.get("RepairSize", 0f);

        // "##0.00" always prints two decimals and at least one integer digit, e.g. 3 becomes
        // "3.00".
        DecimalFormat format = new DecimalFormat("##0.00");
        float limitSize = sizeBuff;
        String limitSizeType = "MB";
        if (sizeBuff > 1048576) {
            limitSize = sizeBuff / (1024f * 1024f);
        } else {
            limitSizeType = "KB";
            limitSize = sizeBuff / 1024f;
        }
        // Targets under 1024 are raised by 1024. 3.00 MB becomes 1027.00 MB and 512 KB becomes
        // 1536.00 KB, so the target is never below 1024 in its unit.
        if (limitSize < 1024) {
            limitSize += 1024;
        }

        String title = activity.getString(R.string.dialog_repair_title);
        String tip = activity.getString(R.string.dialog_fragment_repair_tip_0);
        String size = activity.getString(R.string.dialog_fragment_repair_size);
        repairTitle.setText(String.format(title, format.format(limitSize) + limitSizeType));
        // storedSize is formatted as-is and given the same unit suffix as the target.
        repairTip0.setText(String.format(tip, format.format(storedSize) + limitSizeType));
        progressSize.setText(String.format(size, format.format(storedSize) + limitSizeType));

        updateProgress(limitSize, storedSize);
        showSuccessIfDone(limitSize, storedSize);
    }

    private void updateProgress(float limitSize, float curSize) {
        // Integer truncation: 50 of 1027 gives 4.86, which becomes 4. The value goes past 100 when
        // the stored size exceeds the target.
        int percent = (int) (curSize / limitSize * 100);
        progressBar.setProgress(percent);

        Hawk.put("RepairProgress", percent);
    }

    private void showSuccessIfDone(float limitSize, float curSize) {
        // The swap to the success layout happens whenever stored ≥ target; no code here switches
        // back.
        if (curSize >= limitSize) {
            btnYes.setVisibility(GONE);
            btnNo.setVisibility(GONE);
            btnSuccess.setVisibility(VISIBLE);

            repairTitle.setText(activity.getString(R.string.dialog_fragment_repair_success));
            repairTip0.setVisibility(GONE);
            repairTip1.setVisibility(GONE);
            repairTip2.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            progressSize.setVisibility(GONE);
        }
    }

    // 注册广播
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Redraws on each local "updateRepair" broadcast, so a change to "RepairSize" made elsewhere
     * shows while the dialog is open.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("updateRepair")) {
                updateRepairUi();
            }
        }
    };
    /**
     * Registered in onCreate and unregistered in onDestroy, so the LocalBroadcastManager instance
     * kept here is the one used for both.
     */
    private void registerRepairReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updateRepair");
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_repair;
    }

    // Daily reset
    private void resetDailyCounts() {
        // Retrieve the stored date; none yet counts as a past day, so today's date gets stored
        date = Hawk.get(repairDateKey, new Date(0));

        // Stored counts
        Integer zero = 0;
        // Counts are read back with 0 as the default, so a first run starts from zero.
        rewardedCount = Hawk.get(rewardedCountKey, zero).intValue();
        vipSpeedCount = Hawk.get(vipSpeedCountKey, zero).intValue();

        // Today's date string
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd");
        // Both dates go through "yyyy/MM/dd" in the formatter's default time zone, so the
        // comparison is by calendar day, not by 24-hour span.
        Date nowDate = new Date(System.currentTimeMillis());

        // Same day check
        String nowDateStr = dateFormatter.format(nowDate);
        String sdDateStr = dateFormatter.format(date);
        // Same day: the loaded counts stand and nothing is written.
        if (nowDateStr.equals(sdDateStr)) {
            return;
        }

        //  New day: update stored date and reset counts
        Hawk.put(repairDateKey, nowDate);
        // A new day zeroes both the in-memory counts and their stored copies.
        rewardedCount = 0;
        vipSpeedCount = 0;
        Hawk.put(rewardedCountKey, zero);
        Hawk.put(vipSpeedCountKey, zero);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views must be bound before updateRepairUi(), which writes to them.
        ButterKnife.bind(this);

        // ui
        updateRepairUi();
        // broadcast
        registerRepairReceiver();

        // daily reset
        resetDailyCounts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered in onCreate(); a released dialog takes no more updates.
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }
}
