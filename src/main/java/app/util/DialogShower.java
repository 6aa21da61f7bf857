/*
 * Shows the app's popups through the XPopup library. Each method builds a fresh dialog and a fresh
 * XPopup.Builder per call, sets how the popup may be dismissed, and shows it at once. The class
 * keeps no state besides the lazily created shared instance.
 */
package app.util;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.solrenia.seach.dialog.RatingDialog;
import com.solrenia.seach.dialog.RepairDialog;
import com.solrenia.seach.dialog.RepairTipDialog;
import com.solrenia.seach.dialog.RepairUploadDialog;
import com.solrenia.seach.dialog.RestoreDialog;
import com.solrenia.seach.dialog.TipDialog;
import com.solrenia.seach.util.ads.AdMobManager;

import app.purchase.restore.RestoreCallback;

/**
 * 用于展示各种dialog
 */
public class DialogShower {

    public static DialogShower instance;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating an instance.
     */
    public static DialogShower getInstance() {
        if (instance == null) {
            synchronized (DialogShower.class) {
                if (instance == null) {
                    instance = new DialogShower();
                }
            }
        }

        return instance;
    }

    /**
     * 显示修复弹窗
     */
    public void showRepairDialog(Context context) {
        RepairDialog repairDialog = new RepairDialog(context);
        // isDestroyOnDismiss(true) releases the popup when it closes, so a dismissed popup is not
        // shown again; each call builds a new dialog.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(false)
                .asCustom(repairDialog)
                .show();
    }

    /**
     * 展示处理中的弹窗
     *
     * @param autoDismiss 自动消失的延时
     */
    public void showProgress(Context context, String msg, long autoDismiss) {
        // Back press and outside touch are both disabled, so unless other code dismisses it the
        // loading popup stays until delayDismiss fires after autoDismiss.
        BasePopupView progressPop = new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asLoading(msg);
        progressPop.show();
        progressPop.delayDismiss(autoDismiss);
    }

    public void showRestoreDialog(Context context, String productId,
                                  RestoreCallback.StatusListener statusListener,
                                  AdMobManager.RewardListener rewardListener) {
        RestoreDialog restoreDialog = new RestoreDialog(context, productId, statusListener, rewardListener);
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(false)
                .asCustom(restoreDialog)
                .show();
    }

    /**
     * 显示提示弹窗
     */
    public void showTipDialog(Context context, String tipTitle, String tipMsg, String tipConfirmText,
                              TipDialog.OnConfirmListener listener) {
        TipDialog tipDialog = new TipDialog(context, tipTitle, tipMsg, tipConfirmText, listener);
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(false)
                .asCustom(tipDialog)
                .show();
    }

    /**
     * 显示评分弹窗
     *
     * @param context     上下文
     * @param isResultAct 是否是结果页
     */
    public void showRatingDialog(Context context, boolean isResultAct) {
        RatingDialog dialog = new RatingDialog(context, isResultAct);
        // Outside touches are ignored here, but back press is left at XPopup's default.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show();
    }

    /**
     * 显示修复提示弹窗
     */
    public void showRepairTipDialog(Context context) {
        RepairTipDialog tipDialog = new RepairTipDialog(context);
        // Neither back press nor outside touch closes this popup; it closes only when code
        // dismisses it.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(false)
                .asCustom(tipDialog)
                .show();
    }


    /**
     * 显示修复上传弹窗
     */
    public void showRepairUploadDialog(Context context) {
        RepairUploadDialog tipDialog = new RepairUploadDialog(context);
        // Same dismissal rules as showRepairTipDialog: back press and outside touch are both
        // disabled.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(tipDialog)
                .show();
    }

}
