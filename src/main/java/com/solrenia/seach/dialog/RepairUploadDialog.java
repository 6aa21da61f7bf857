package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.MainActivity;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;

import app.util.DialogShower;

import com.orhanobut.hawk.Hawk;

/**
 * Shows a percentage that climbs on a timer. Reaching 100% calls dismiss(), which records the upload.
 */
public class RepairUploadDialog extends CenterPopupView {

    @BindView(R.id.repair_upload_progress) public TextView uploadProgress;

    /**
     * Bound to the Looper of the constructing thread, so the dialog must be built on a thread that
     * has one.
     */
    public final Handler handler = new Handler();
    public Runnable progressRunnable = null;
    /**
     * Starts at 3 and rises 13 per 2 s tick: 3, 16, ..., 94. The overshoot 107 is then shown as
     * 100 on the ninth tick, about 16 s after the first.
     */
    public int progress = 3;

    public Activity activity;

    public RepairUploadDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_repair_upload;
    }

    @Override
    public void dismiss() {
        // Any call of dismiss(), not only reaching 100%, shows the success tip and marks the upload.
        DialogShower.getInstance().showTipDialog(activity, activity.getString(R.string.dialog_fragment_success_title),
                activity.getString(R.string.dialog_fragment_success_tip),
                activity.getString(R.string.dialog_fragment_success_view), new TipDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        MainActivity.launch(activity);
                    }
                });
        // 上传完成
        onUploadComplete();
        // Drops pending ticks before super.dismiss(), so no tick runs after it.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    private void startProgressTimer() {
        // 定时器
        progressRunnable = () -> {
            advanceProgress();
            // Needed because dismiss() has just cleared the queue; posting again here would restart the
            // timer.
            if (progress == 100) {
                return;
            }
            handler.postDelayed(progressRunnable, 2000);
        };
        handler.post(progressRunnable);
    }

    private void advanceProgress() {
        // Clamps the overshoot from the last +13 step.
        if (progress >= 100) {
            progress = 100;
        }
        String txt = progress + "%";
        uploadProgress.setText(txt);

        if (progress >= 100) {
            dismiss();
        } else {
            progress += 13;
        }
    }

    private void onUploadComplete() {
        // 标记已上传
        Hawk.put("isUpload", true);

        // 保存上传时的media大小
        ControllerModel.saveMediaSize();

        // 发送广播
        Intent sendIntent = new Intent("showGuide");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(sendIntent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // 定时器
        startProgressTimer();
    }
}
