/*
 * An image viewer popup whose restore button reports the shown file to the listener, by position,
 * path and name. When any of three ControllerModel checks passes, the report is immediate.
 * Otherwise a restore dialog is shown with this popup as its listener, and the report follows
 * onSuccess or onRewardEarned. After each report a rating dialog opens unless
 * ControllerModel.isRating is true.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.ads.AdMobManager;

import app.callback.ResultListener;
import app.util.DialogShower;
import app.util.ads.AdUnit;
import app.purchase.restore.RestoreCallback;

public class ViewerDialog extends ImageViewerPopupView
        implements RestoreCallback.StatusListener, AdMobManager.RewardListener {

    public Activity activity;
    public int position;
    public String filePath;
    public String fileName;

    public ResultListener listener;

    public ViewerDialog(Context context,
                        int position, String path, String name, ResultListener listener) {
        super(context);
        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        this.position = position;
        this.filePath = path;
        this.fileName = name;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_viewer;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        bindRestoreClick();
    }

    /**
     * listener must be non-null, because it is called without a check.
     */
    private void notifyRestore() {
        listener.onResult(position, filePath, fileName);
        requestRatingIfNeeded();
    }

    @Override
    public void onRewardEarned(AdUnit adUnit) {
        notifyRestore();
    }

    private void bindRestoreClick() {
        findViewById(R.id.viewer_restore).setOnClickListener(view -> {
            if (ControllerModel.isSubsAnnual()
                    || ControllerModel.isSubsFree()
                    || ControllerModel.isInAppData()) {
                notifyRestore();
            } else {
                // This popup fills both listener arguments, since it implements both callback
                // interfaces.
                DialogShower.getInstance()
                        .showRestoreDialog(activity, filePath, this, this);
            }
        });
    }

    private void requestRatingIfNeeded() {
        if (!ControllerModel.isRating()) {
            DialogShower.getInstance().showRatingDialog(activity, false);
        }
    }

    /**
     * Progress and cancel need no action here; only success reports the file.
     */
    @Override
    public void onProgress(int times) {

    }

    @Override
    public void onSuccess() {
        notifyRestore();
    }

    @Override
    public void onCancel() {

    }
}
