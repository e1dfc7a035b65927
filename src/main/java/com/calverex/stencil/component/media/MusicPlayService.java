package com.calverex.stencil.component.media;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Binder;
import android.os.IBinder;

/**
 * The lights' music service: the music player and the spectrum (FFT) capture that drives the
 * lights' colours. The light music presenter stops it when it is destroyed: {@link #n()} drops the
 * spectrum capture first, so no colour is sent while {@link #u()} stops the music.
 */
public class MusicPlayService extends Service {

    private final IBinder binder = new Binder();
    private MediaPlayer mediaPlayer;
    private Visualizer visualizer;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Stops capturing the spectrum. */
    public void n() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
    }

    /** Stops the music and lets the player go. */
    public void u() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        n();
        u();
        super.onDestroy();
    }
}
