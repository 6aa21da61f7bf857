/*
 * A centered popup that asks for a rating: its submit view opens the store listing, and every
 * click on a wired view closes the popup. The store is tried first through its own app with a
 * market URI, then through a web page; if neither resolves, nothing opens. onCreate wires the
 * views, and show makes the image visible when it was found.
 */
package com.solrenia.seach.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;

public class ScoreDialog extends CenterPopupView implements View.OnClickListener {
    public static final String TAG = "ScoreDialog";
    public final Context context;
    public ImageView imageView;
    public Handler handler = new Handler(Looper.myLooper());

    public ScoreDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Static, so it needs only a context. A resolve check comes before each startActivity, and
     * ActivityNotFoundException is caught and ignored.
     */
    public static void openStoreListing(Context context) {
        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.setData(Uri.parse("market://details?id=com.game.humpbackwhale.recover.master"));
            // Pinning the package limits the intent to the store app, so resolveActivity returns
            // null when that app is not installed.
            goToMarket.setPackage("com.android.vending");

            // Verify whether intent will open the app
            if (goToMarket.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(goToMarket);
            } else {
                // Redirect to play store in a browser
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.game.humpbackwhale.recover.master"));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException e) {

        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_exit_score;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing view is ignored. imageView then stays null, and the null check in show() covers
        // that.
        try {
            // The three steps share one try, so a failure on an earlier lookup leaves the later
            // ones undone.
            findViewById(R.id.tvDrop).setOnClickListener(this);
            findViewById(R.id.tvSubmit).setOnClickListener(this);
            imageView = findViewById(R.id.iv_image);
        } catch (Exception e) {

        }
    }

    @Override
    public BasePopupView show() {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        return super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                openStoreListing(context);
                break;
            // Any other id, such as tvDrop, only falls through to dismiss.
            default:
                break;
        }
        dismiss();
    }
}
