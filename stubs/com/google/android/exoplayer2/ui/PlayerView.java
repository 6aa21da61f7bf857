/* Stand-in for the ExoPlayer UI library: a view that shows a player's video on a SurfaceView it holds. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;

public class PlayerView extends FrameLayout {

    private final SurfaceView surfaceView;
    private ExoPlayer player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the video output from the previous player (if any) to this one. */
    public void setPlayer(ExoPlayer player) {
        if (this.player == player) return;
        if (this.player != null) this.player.setVideoSurfaceView(null);
        this.player = player;
        if (player != null) player.setVideoSurfaceView(surfaceView);
    }
}
