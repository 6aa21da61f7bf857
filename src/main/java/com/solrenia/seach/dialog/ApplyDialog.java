/*
 * Centered popup that shows one of two pairs of messages and closes when its button is tapped.
 * showSubscription chooses between the subscription texts and the refund texts when onCreate fills
 * the two text views.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;

public class ApplyDialog extends CenterPopupView implements View.OnClickListener {

    public final Activity activity;
    public boolean showSubscription;

    public ApplyDialog(@NonNull Context context, boolean showSubscription) {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity.
        this.activity = (Activity) context;
        this.showSubscription = showSubscription;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_apply;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // btn_confirm is the only view given this listener, so any click that reaches onClick
        // closes the popup.
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        TextView tv_content1 = findViewById(R.id.tv_content1);
        TextView tv_content2 = findViewById(R.id.tv_content2);
        // Read each time onCreate() runs, so changing showSubscription before then picks the other pair
        // of texts.
        if (showSubscription) {
            tv_content1.setText(R.string.apply_dialog_sub1);
            tv_content2.setText(R.string.apply_dialog_sub2);
        } else {
            tv_content1.setText(R.string.apply_dialog_refund1);
            tv_content2.setText(R.string.apply_dialog_refund2);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            dismiss();
        }
        dismiss();
    }
}
