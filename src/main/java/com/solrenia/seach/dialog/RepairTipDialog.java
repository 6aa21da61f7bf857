/*
 * A centered two-button popup asks whether to upload. Yes opens the repair upload dialog through
 * DialogShower, logs "repair_upload" and closes. No stores 0 as a long under "scanSize" in
 * SharedPrefs and closes.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;

import app.util.AnalyticsEvents;
import app.util.DialogShower;

import app.store.prefs.SharedPrefs;

public class RepairTipDialog extends CenterPopupView {

    @BindView(R.id.dialog_fragment_yes) public Button btnYes;
    @BindView(R.id.dialog_fragment_no) public Button btnNo;

    public Activity activity;

    public RepairTipDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity; it is passed to DialogShower and AnalyticsEvents.
        activity = (Activity) context;
    }

    @OnClick(R.id.dialog_fragment_yes)
    public void btnYes() {
        // The upload dialog is requested before dialog.dismiss() runs.
        DialogShower.getInstance().showRepairUploadDialog(activity);
        AnalyticsEvents.logEvent(activity, "repair_upload");
        dialog.dismiss();
    }

    @OnClick(R.id.dialog_fragment_no)
    public void btnNo() {
        // The value is a long (0L), so a later read of "scanSize" as a long matches the stored
        // type.
        SharedPrefs.put("scanSize", 0L);
        dialog.dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_repair_tip;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Binding in onCreate connects the two buttons to btnYes() and btnNo(); before it, clicks
        // reach neither.
        ButterKnife.bind(this);
    }
}
