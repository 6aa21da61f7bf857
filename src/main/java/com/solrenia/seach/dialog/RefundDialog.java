/*
 * Centered popup offering to cancel a subscription or ask for a refund by email, covering the
 * orders saved with Hawk. Every click first reads the map stored under "_orderId" and appends text
 * for each entry: a subject and body for the cancel mail, and a subject and body for the refund
 * mail. The refund body also includes the value stored under the entry's key. Cancel and Refund
 * each start a mailto: SENDTO intent with their pair and, if a mail app opened, show an
 * ApplyDialog with the matching texts. The popup is dismissed after every click.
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

import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class RefundDialog extends CenterPopupView implements View.OnClickListener {

    public final Activity activity;
    public final static String TAG = "RefundDialog";
    public Handler handler = new Handler(Looper.myLooper());

    public RefundDialog(@NonNull Context context) {
        super(context);
        // Throws ClassCastException unless the context is an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_refund;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_Cancel).setOnClickListener(this);
        findViewById(R.id.btn_Refund).setOnClickListener(this);
        findViewById(R.id.btn_Close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no saved orders the loop does not run, and both mails go out with empty subject and
        // body.
        String orderId = "";
        String orderPrice = "";
        String orderIdS = "";
        String orderPriceS = "";
        // Hawk returns the supplied empty map when nothing is stored under this key; with several
        // orders, their text blocks follow the map's iteration order.
        Map<String, String> orderMap = Hawk.get("_orderId", new HashMap<String, String>());
        for (Map.Entry<String, String> orders : orderMap.entrySet()) {
            String key = orders.getKey();
            String value = orders.getValue();
            // For each order the subject gains the ref_theme text followed by the map value, so
            // two orders give two prefixed values joined with no separator.
            orderId = orderId + getResources().getString(R.string.refund_dialog_ref_theme);
            orderId = orderId + value;
            orderPrice = orderPrice + "\n" + getResources().getString(R.string.refund_dialog_sub_note);
            orderPrice = orderPrice + "\n" + getResources().getString(R.string.refund_dialog_sub_sure);
            orderPrice = orderPrice + "\n" + getResources().getString(R.string.refund_dialog_sub_handle);

            orderIdS = orderIdS + getResources().getString(R.string.refund_dialog_ref_theme);
            orderIdS = orderIdS + value;

            orderPriceS = orderPriceS + getResources().getString(R.string.refund_dialog_ref_price);
            // The entry's map key is read again as its own Hawk key, and when nothing is stored
            // there the fixed default text is appended instead.
            String perchoseDate = Hawk.get(key, "US00");
            orderPriceS = orderPriceS + perchoseDate;
            orderPriceS = orderPriceS + "\n" + getResources().getString(R.string.refund_dialog_ref_note);
            orderPriceS = orderPriceS + "\n" + getResources().getString(R.string.refund_dialog_ref_sure);
            orderPriceS = orderPriceS + "\n" + getResources().getString(R.string.refund_dialog_ref_handle);
        }

        switch (v.getId()) {
            case R.id.btn_Cancel:
                Intent cancelIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                cancelIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
                cancelIntent.putExtra(Intent.EXTRA_SUBJECT, orderId);
                cancelIntent.putExtra(Intent.EXTRA_TEXT, orderPrice);
                try {
                    activity.startActivity(cancelIntent);
                    // Passing true selects the subscription texts in ApplyDialog, while the refund
                    // branch below passes false for the refund texts.
                    ApplyDialog applyDialog = new ApplyDialog(activity, true);
                    new XPopup.Builder(activity)
                            .dismissOnBackPressed(true)
                            .dismissOnTouchOutside(false)
                            .asCustom(applyDialog)
                            .show();
                } catch (ActivityNotFoundException e) {
                    // The follow-up ApplyDialog only appears after startActivity succeeds, so on
                    // this path the user sees just the toast.
                    ToastUtils.showShort(R.string.add_a_mailbox);
                }
                break;
            case R.id.btn_Refund:
                Intent refundIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                refundIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
                refundIntent.putExtra(Intent.EXTRA_SUBJECT, orderIdS);
                refundIntent.putExtra(Intent.EXTRA_TEXT, orderPriceS);
                try {
                    activity.startActivity(refundIntent);
                    ApplyDialog applyDialog = new ApplyDialog(activity, false);
                    new XPopup.Builder(activity)
                            .dismissOnBackPressed(true)
                            .dismissOnTouchOutside(false)
                            .asCustom(applyDialog)
                            .show();
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showShort(R.string.add_a_mailbox);
                }
                break;
            case R.id.btn_Close:
                dismiss();
                break;
        }
        dismiss();
    }

}
