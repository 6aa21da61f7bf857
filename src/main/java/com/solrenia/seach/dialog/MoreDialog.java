/*
 * Centered popup with two modes, fixed at construction by showMore: a more-apps prompt and a
 * contact-us prompt. initViews, run from onCreate, wires btn_Go and btn_Close to this listener and
 * fills the title and content from the string pair for the chosen mode. In more mode, Go calls
 * StoreLauncher.openMoreApps and logs an event. Otherwise Go starts a mailto: SENDTO intent to the
 * support address and logs a different event. Go leaves the popup open in both modes.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;

import core.helper.common.StoreLauncher;
import app.util.AnalyticsEvents;

public class MoreDialog extends CenterPopupView implements View.OnClickListener {

    public final Activity activity;
    public BasePopupView popupView;
    public final boolean showMore;
    public Button closeButton;
    public static final String TAG = "RatingDialog";

    /**
     * context goes to the popup base class, while activity is used on its own for startActivity
     * and logging, so the two may differ.
     */
    public MoreDialog(@NonNull Context context, Activity activity, boolean showMore) {
        super(context);
        this.activity = activity;
        this.showMore = showMore;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_more;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_Go).setOnClickListener(this);
        findViewById(R.id.btn_Close).setOnClickListener(this);
        TextView more_title = findViewById(R.id.more_title);
        TextView more_content = findViewById(R.id.more_content);
        // The same view already received the click listener above; this keeps a reference to it in
        // closeButton.
        closeButton = findViewById(R.id.btn_Close);
        if (showMore) {
            more_title.setText(getResources().getString(R.string.more_title));
            more_content.setText(getResources().getString(R.string.more_content));
        } else {
            more_title.setText(getResources().getString(R.string.people_title));
            more_content.setText(getResources().getString(R.string.people_content));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Go:
                if (showMore) {
                    StoreLauncher.openMoreApps();
                    AnalyticsEvents.logEvent(activity, "more_btn");
                } else {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.Your_question));
                    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.describe_problem));
                    try {
                        // The event after this block is logged whether the mail app opened or the
                        // toast was shown.
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showShort(R.string.add_a_mailbox);
                    }
                    // This event name is logged for the mail path, not for the more-apps path.
                    AnalyticsEvents.logEvent(activity, "main_whatsapp");
                }
                break;
            // Only Close reaches dismiss(). Go leaves the popup in place after launching.
            case R.id.btn_Close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
