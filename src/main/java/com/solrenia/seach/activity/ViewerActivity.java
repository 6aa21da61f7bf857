/*
 * Plays one recovered media file and lets the user restore it. start stores the path, name, list
 * position and result listener in statics before the activity runs, and onCreate plays the file
 * with ExoPlayer. When ControllerModel reports a subscription or in-app purchase, the restore
 * button reports the file through that listener at once. Otherwise it opens a restore dialog that
 * uses this activity as both the status listener and the reward listener. A restore success or an
 * earned reward reports the file the same way and may then ask for a rating.
 */
package com.solrenia.seach.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityViewerBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.ads.AdMobManager;

import app.callback.ResultListener;
import app.util.DialogShower;
import app.util.ads.AdUnit;
import app.purchase.restore.RestoreCallback;
import jonathanfinerty.once.Once;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ViewerActivity extends BaseActivity
        implements View.OnClickListener, RestoreCallback.StatusListener, AdMobManager.RewardListener {

    /**
     * These statics are shared, and each start replaces all four, so the file reported is always
     * the one opened last.
     */
    public static String filePath;
    public static int index;
    public static String fileName;
    public static ResultListener callback;

    public static void start(Context context,
                             String path,
                             String name,
                             int pos,
                             ResultListener listener) {
        context.startActivity(new Intent(context, ViewerActivity.class));
        filePath = path;
        fileName = name;
        index = pos;
        callback = listener;
    }

    public ActivityViewerBinding binding;
    public ExoPlayer player;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after the process was killed, start() never ran: there is nothing to show.
        if (filePath == null) {
            finish();
            return;
        }
        setStatusBarColor(Color.parseColor("#20242E"));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_viewer);
        binding.setOnClickListener(this);
        initPlayer();
    }

    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(this).build();
        binding.playerView.setPlayer(player);
        // The path is wrapped as a file Uri, so it must point to a local file.
        MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(filePath)));
        player.setMediaItem(mediaItem);
        // With playWhenReady set, playback starts by itself once prepare has buffered, and
        // seekTo(0, 0) puts it at the start of the first item.
        player.setPlayWhenReady(true);
        player.seekTo(0, 0);
        player.prepare();
    }

    @Override
    public void onRewardEarned(AdUnit adUnit) {
        runRestoreCallback();

    }

    private void runRestoreCallback() {
        callback.onResult(index, fileName, filePath);
        showRatingIfNeeded();
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess() {
        runRestoreCallback();

    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClick(View v) {
        // beenDone is true when clickMark was marked within the last 500 ms, and only a handled
        // click marks it. So taps at 0, 300 and 600 ms run the first and the third.
        if ( Once.beenDone( TimeUnit.MILLISECONDS, 500,"clickMark")) return;
        Once.markDone("clickMark");
        switch (v.getId()) {
            case R.id.viewer_back:
                finish();
                break;
            case R.id.viewer_restore:
                if (ControllerModel.isSubsAnnual() ||
                        ControllerModel.isSubsFree() ||
                        ControllerModel.isInAppVideo()) {
                    callback.onResult(index, fileName, filePath);
                    showRatingIfNeeded();
                } else {
                    DialogShower.getInstance()
                            .showRestoreDialog(this, fileName, this, this);
                }
                break;
            default:
                break;
        }
    }

    private void showRatingIfNeeded() {
        if (!ControllerModel.isRating()) {
            DialogShower.getInstance().showRatingDialog(this, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // player stays null when onCreate finished early because no path was set, and this check
        // covers that case.
        if(player!=null){
            player.release();
        }
    }
}
