/* Stand-in for the ExoPlayer library: the player interface, implemented over android.media.MediaPlayer by SimpleExoPlayer. */
package com.google.android.exoplayer2;

import android.view.SurfaceView;

public interface ExoPlayer {

    /** The one item to play; set it before prepare(). */
    void setMediaItem(MediaItem mediaItem);

    /** Whether playback starts (or resumes) as soon as the media is ready. */
    void setPlayWhenReady(boolean playWhenReady);

    /** Seeks in the one media item; windowIndex must be 0. */
    void seekTo(int windowIndex, long positionMs);

    /** Opens the media item and prepares it in the background. */
    void prepare();

    boolean isPlaying();

    /** Shows the video on this view's surface; null detaches it. */
    void setVideoSurfaceView(SurfaceView surfaceView);

    void release();
}
