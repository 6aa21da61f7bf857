/* Stand-in for the ExoPlayer library: the default player, handing playback to android.media.MediaPlayer. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays one MediaItem with a MediaPlayer. prepare() is asynchronous; when the media is ready the
 * pending seek is applied and playback starts if playWhenReady is set. Errors are logged and leave
 * the player idle, as a player screen with a broken file stays open.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private static final String TAG = "SimpleExoPlayer";

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private MediaItem mediaItem;
    private boolean playWhenReady;
    private long pendingSeekMs;
    private boolean opened;
    private boolean prepared;
    private boolean released;
    private SurfaceHolder surfaceHolder;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (!released) mediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (!released) mediaPlayer.setDisplay(null);
        }
    };

    protected SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeekMs > 0) mp.seekTo((int) pendingSeekMs);
            if (playWhenReady) mp.start();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "Playback error " + what + "/" + extra + " for " + mediaItem.uri);
            prepared = false;
            return true;
        });
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        // Only stores the item: once prepare() has opened one, a later item is never played here,
        // whereas ExoPlayer replaces the item it is playing.
        this.mediaItem = mediaItem;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared || released) return;
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // Any window but 0 is rejected with IndexOutOfBoundsException here, whereas ExoPlayer
        // reports a seek outside its timeline with IllegalSeekPositionException.
        if (windowIndex != 0) throw new IndexOutOfBoundsException("Only window 0 exists: " + windowIndex);
        pendingSeekMs = positionMs;
        if (prepared && !released) mediaPlayer.seekTo((int) positionMs);
    }

    @Override
    public void prepare() {
        // A second prepare() does nothing here, even after a playback error, whereas ExoPlayer
        // re-prepares an idle player to retry.
        if (released || opened || mediaItem == null) return;
        try {
            mediaPlayer.setDataSource(context, mediaItem.uri);
            opened = true;
            if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "Cannot open " + mediaItem.uri, e);
            opened = false;
            mediaPlayer.reset();
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && !released && mediaPlayer.isPlaying();
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
            if (!released) mediaPlayer.setDisplay(null);
        }
        surfaceHolder = surfaceView != null ? surfaceView.getHolder() : null;
        if (surfaceHolder != null) {
            surfaceHolder.addCallback(surfaceCallback);
            if (!released && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }
    }

    @Override
    public void release() {
        if (released) return;
        released = true;
        prepared = false;
        if (surfaceHolder != null) surfaceHolder.removeCallback(surfaceCallback);
        mediaPlayer.release();
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }
}
