/*
 * Shows a limited-time discount screen whose deadline is the millisecond timestamp stored under
 * "foldOverTime". initCountdown splits the time left into hours, minutes and seconds. A
 * java.util.Timer then posts a message every second to countdownHandler, which counts down and
 * redraws the digits. If the deadline has already passed when the view is set up, updateViewState
 * hides the countdown and discount price, shows a free-trial offer and sets isFreeTrial, which the
 * purchase button reads at click time to pick a subscription or a one-time purchase.
 */
package com.solrenia.seach.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrenia.seach.R;

import app.billing.data.model.BillingTransaction;
import app.purchase.restore.BillingManager;
import app.purchase.restore.RestoreCallback;
import app.util.AnalyticsEvents;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 优惠倒计时界面
 */
public class RecBinOfferFragment extends SupportFragment {
    public Activity activity;

    public TextView hoursView;
    public TextView minutesView;
    public TextView secondsView;
    public TextView colon1View;
    public TextView colon2View;
    public TextView originalPriceView;
    public TextView foldPriceView;

    public Button getFoldButton;
    public TextView offerView;
    public TextView oneTimePayView;
    public ImageView offerIconView;
    public ImageButton backButton;

    // in case of countdown finish
    public boolean isFreeTrial = false;
    /**
     * Hours, minutes and seconds left. These can start negative when the deadline has passed, and
     * tickCountdown clamps them to zero once the count runs out.
     */
    public long remainHours;
    public long remainMinutes;
    public long remainSeconds;
    /**
     * Created in onCreateView before startCountdownTimer schedules on it, and cancelled by
     * countdownHandler when the display reaches 00:00:00.
     */
    public Timer timer;

    public BillingManager billingManager;
    public String paySuffix;

    /**
     * Timer ticks arrive as message code 1, so the text views are changed on the thread of this
     * Handler's Looper rather than on the Timer's background thread.
     */
    public Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tickCountdown();
                hoursView.setText(padTwoDigits(remainHours));
                minutesView.setText(padTwoDigits(remainMinutes));
                secondsView.setText(padTwoDigits(remainSeconds));
                // Stops the ticks at zero. A deadline that has already passed also ends here on
                // the first tick, because tickCountdown clamps the negative start values to 0, 0,
                // 0.
                if (remainSeconds == 0 && remainHours == 0 && remainMinutes == 0) {
                    timer.cancel();
                }
            }
        }
    };

    public static RecBinOfferFragment newInstance() {
        return new RecBinOfferFragment();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rec_bin_offer, container, false);

        // 初始化数据
        initCountdown();
        // initCountdown above fills the remain fields before any tick. The three time views are
        // found before startCountdownTimer because its first tick fires with no delay.
        timer = new Timer();

        hoursView = view.findViewById(R.id.hours_tv);
        minutesView = view.findViewById(R.id.minutes_tv);
        secondsView = view.findViewById(R.id.seconds_tv);
        startCountdownTimer();
        colon1View = view.findViewById(R.id.colon1);
        colon2View = view.findViewById(R.id.colon2);
        originalPriceView = view.findViewById(R.id.tv_original_price);
        foldPriceView = view.findViewById(R.id.tv_fold_price);
        getFoldButton = view.findViewById(R.id.btn_get_fold);
        offerView = view.findViewById(R.id.tv_offer);
        oneTimePayView = view.findViewById(R.id.tv_one_pay);
        offerIconView = view.findViewById(R.id.iv_offer_icon);
        backButton = view.findViewById(R.id.im_back);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupPurchase writes to price views found in onCreateView. updateViewState runs only
        // here, so the free-trial switch depends on the time left at setup, not on the countdown
        // reaching zero later.
        setupPurchase();
        updateViewState();
        backButton.setOnClickListener(v -> activity.onBackPressed());
    }

    private void setupPurchase() {
        billingManager = BillingManager.getInstance();
        billingManager.init(activity, new RestoreCallback() {
            @Override
            public void onRestoreResult(@NonNull BillingManager.PurchaseResult tag, int responseCode, boolean isRestored) {
                super.onRestoreResult(tag, responseCode, isRestored);
                Map<String, String> eventLogMap = new HashMap<>();
                eventLogMap.put("responseCode", responseCode + "");
                eventLogMap.put("tag", tag + "");
            }

            @Override
            public void onRestoreDone(@NonNull String restoreVersion, boolean isRestored) {
                super.onRestoreDone(restoreVersion, isRestored);
            }

            @Override
            public boolean handleTransaction(@NonNull BillingTransaction transaction, boolean isRestore) {
                // The event name is the fixed prefix plus paySuffix, which the purchase button
                // sets to "_pay_success" before starting either billing flow.
                AnalyticsEvents.logEvent(activity, "PV_video_pur_success" + paySuffix);
                return super.handleTransaction(transaction, isRestore);
            }
        });

        // Prices come from Hawk storage, falling back to the given strings when nothing is stored,
        // and are inserted into the string resources with String.format.
        String originalPrice = Hawk.get("subs_Rec_Free_Key", "$59.99");
        String originalStr = getString(R.string.recycle_original);
        originalPriceView.setText(String.format(originalStr, originalPrice));

        String foldPrice = Hawk.get("inApp_Rec_Fold_Key", "$0.99");
        String foldStr = getString(R.string.recycle_fold);
        foldPriceView.setText(String.format(foldStr, foldPrice));
        // Found through the activity's view hierarchy. Clicking subscribes to "restore_data_price"
        // in free-trial mode, otherwise buys "restore_data_discount", and logs a matching event.
        activity.findViewById(R.id.btn_get_fold).setOnClickListener(v -> {
            if (isFreeTrial) {
                // 免费按钮
                billingManager.subscribe(activity, "restore_data_price");
                paySuffix = "_pay_success";
                AnalyticsEvents.logEvent(activity, "sub_rec_free");
            } else {
                // fold按钮
                billingManager.purchase(activity, "restore_data_discount");
                paySuffix = "_pay_success";
                AnalyticsEvents.logEvent(activity, "inApp_rec_fold");
            }
        });
    }

    private void updateViewState() {
        // Uses <= 0 because a past deadline yields zero or negative parts, for example -65 s gives
        // 0 h, -1 min, -5 s.
        if (remainSeconds <= 0 && remainHours <= 0 && remainMinutes <= 0) {
            // 设置为Free trial
            foldPriceView.setVisibility(View.GONE);
            hoursView.setVisibility(View.GONE);
            minutesView.setVisibility(View.GONE);
            secondsView.setVisibility(View.GONE);
            colon1View.setVisibility(View.GONE);
            colon2View.setVisibility(View.GONE);
            oneTimePayView.setVisibility(View.GONE);
            getFoldButton.setText(R.string.strat_free_trial);
            offerView.setText(R.string.recycle_free);

            isFreeTrial = true;
        } else {
            // setFlags replaces all the paint's flags with strike-through plus anti-aliasing,
            // crossing out the original price while the offer runs.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * Steps back one second with borrowing: 1:00:00 becomes 0:59:59, with seconds and minutes
     * wrapping to 59 and hours dropping to 0. Going below 0:00:00 makes hours negative, which
     * resets all three to zero.
     */
    private void tickCountdown() {
        remainSeconds--;
        if (remainSeconds < 0) {
            remainMinutes--;
            remainSeconds  = 59;
            if (remainMinutes < 0) {
                remainMinutes = 59;
                remainHours--;
                if (remainHours < 0) {
                    remainHours = 0;
                    remainMinutes = 0;
                    remainSeconds = 0;
                }
            }
        }
    }

    /**
     * Splits a number of seconds: 3725 gives 1 hour, 2 minutes (3725 % 3600 = 125, then 125 / 60 =
     * 2) and 5 seconds. Integer division truncates toward zero, so negative input gives zero or
     * negative parts.
     */
    public static Long hoursOf(long time) {
        return time / (60 * 60);
    }

    public static Long minutesOf(long time) {
        return (time % (60 * 60) / 60);
    }

    public static Long secondsOf(long time) {
        return (time % (60 * 60) % 60);
    }

    private String padTwoDigits(long value) {
        if (value >= 10) {
            return value + "";
        }
        return "0" + value;
    }

    private void initCountdown() {
        // The stored deadline minus the current time in milliseconds becomes whole seconds,
        // truncated toward zero, before it is split.
        long countdownTime = Hawk.get("foldOverTime");
        long timeRemained = (countdownTime - System.currentTimeMillis()) / 1000;
        remainHours = hoursOf(timeRemained);
        remainMinutes = minutesOf(timeRemained);
        remainSeconds = secondsOf(timeRemained);
    }

    private void startCountdownTimer() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                countdownHandler.sendMessage(message);
            }
        };
        // The task only sends a message because it runs on the Timer's thread. With delay 0 the
        // first tick runs at once, so the display starts one second below the initCountdown
        // values.
        timer.schedule(timerTask, 0, 1000);
    }
}
