// Stand-in for a video-player view library (no registry serves it): plays through the platform's VideoView.
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

/** A video view with a close/full-screen callback. */
public class SuperVideoPlayer extends FrameLayout {
    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    private final VideoView videoView;
    private VideoPlayCallbackImpl callback;
    private MediaController.a pageType = MediaController.a.SHRINK;
    private boolean autoHideController = true;

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(mp -> {
            if (callback != null) {
                callback.onPlayFinish();
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    public void setAutoHideController(boolean autoHide) {
        autoHideController = autoHide;
    }

    public void setPageType(MediaController.a type) {
        pageType = type;
    }

    /** Plays the video from the given position in milliseconds. */
    public void loadAndPlay(Uri uri, int seekTime) {
        videoView.setVideoURI(uri);
        if (seekTime > 0) {
            videoView.seekTo(seekTime);
        }
        videoView.start();
    }

    public void close() {
        videoView.stopPlayback();
    }
}
