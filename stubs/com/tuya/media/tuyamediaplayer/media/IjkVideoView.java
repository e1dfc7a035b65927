// Stand-in for the media player library's video view (over the native engine, which can't be had here): the
// engine's stand-in plays nothing, so the view keeps the path it is given and whether it is playing.
package com.tuya.media.tuyamediaplayer.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {
    private String path;
    private boolean playing;
    private AndroidMediaController controller;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(AndroidMediaController controller) {
        this.controller = controller;
    }

    public void setHudView(TableLayout hudView) {
        hudView.setVisibility(View.GONE);
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    public String getVideoPath() {
        return path;
    }

    public void start() {
        playing = path != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayback() {
        playing = false;
    }

    public void release(boolean clearTargetState) {
        playing = false;
    }

    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void stopBackgroundPlay() {
    }

    public void enterBackground() {
    }
}
