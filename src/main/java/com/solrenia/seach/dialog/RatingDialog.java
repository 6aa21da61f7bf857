package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;

import com.lxj.xpopup.XPopup;
import core.helper.common.StoreLauncher;
import app.util.AnalyticsEvents;

import tracking.events.EventRecorder;

/**
 * Rating popup. Like opens the store listing, No Like shows a contact popup, and Close either
 * finishes the activity or calls dismiss().
 */
public class RatingDialog extends CenterPopupView implements View.OnClickListener {

    public final Activity activity;
    public BasePopupView popupView;
    public boolean finishOnClose;
    public final static String TAG = "RatingDialog";
    public Handler handler = new Handler(Looper.myLooper());

    public RatingDialog(@NonNull Context context, boolean finishOnClose) {
        super(context);
        // The context must be an Activity or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_rating;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_Like).setOnClickListener(this);
        findViewById(R.id.btn_NoLike).setOnClickListener(this);
        findViewById(R.id.btn_Close).setOnClickListener(this);
        // Must run before any click, since btn_NoLike calls popupView. Each run of onCreate() builds a
        // new contact popup and replaces popupView.
        showContactPopup();
    }

    // Prepares the contact popup that is shown when the user taps "no like"
    private void showContactPopup() {
        ContactDialog contactDialog = new ContactDialog(activity);
        popupView = new XPopup.Builder(activity)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .asCustom(contactDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Like:
                EventRecorder.record("firstRating");
                StoreLauncher.openUrl("https://play.google.com/store/apps/details?id=com.game.humpbackwhale.recover.master");
                // The rating flag is set as soon as the store link is requested, whatever happens
                // in the store.
                ControllerModel.setRating(true);
                AnalyticsEvents.logEvent(activity, "rating_btn");
                break;
            case R.id.btn_NoLike:
                popupView.show();
                break;
            case R.id.btn_Close:
                // When finishOnClose is true, the whole activity ends instead of dismiss() being called.
                if (finishOnClose) {
                    activity.finish();
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

}
