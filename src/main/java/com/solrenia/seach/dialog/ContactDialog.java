/*
 * Centered popup with one button that opens the user's mail app addressed to the support address
 * from resources. A tap on btn_Contact records an event and builds a mailto: SENDTO intent whose
 * subject and body come from string resources. It then starts the intent from the stored activity
 * and, if that succeeds, marks the rating as done through ControllerModel. The popup is dismissed
 * after any click, whether or not a mail app was found.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;

import tracking.events.EventRecorder;

public class ContactDialog extends CenterPopupView implements View.OnClickListener {

    public final Activity activity;
    public final static String TAG = "ContactDialog";
    public Handler handler = new Handler(Looper.myLooper());

    public ContactDialog(@NonNull Context context) {
        super(context);
        // Throws ClassCastException unless the context is an Activity, which onClick needs for
        // startActivity.
        this.activity = (Activity) context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_contact;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_Contact).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_Contact) {
            EventRecorder.record("firstRating");
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.contact_dialog_theme));
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.contact_dialog_describe));
            try {
                activity.startActivity(intent);
                ControllerModel.setRating(true);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort(R.string.add_a_mailbox);
            }
        }
        dismiss();
    }

}
