package com.calverex.stencil.component.media;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Binder;
import android.os.IBinder;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import unnamed.MusicInfo;

/**
 * The lights' music service: the music player and the spectrum (FFT) capture that drives the
 * lights' colours. The light music presenter stops it when it is destroyed: {@link #stopSpectrumCapture()} drops the
 * spectrum capture first, so no colour is sent while {@link #releasePlayer()} stops the music.
 * The panels' music module binds it ({@link MusicBinder}), lists the phone's music (the media
 * store's audio files), plays a track and hears the track's spectrum and the player's state.
 */
public class MusicPlayService extends Service {

    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    /** The player's state: the new state and the index of the track in the list. */
    public interface OnPlayStateListener {
        void onCompleted();

        void onStateChanged(int state, int index);

        void onError();

        void onProgressChanged(int position, int duration);
    }

    /** The spectrum of what plays, as the visualizer captures it, with its sampling rate. */
    public interface IMusicFFTListener {
        void onFftDataCapture(byte[] fft, int samplingRate);
    }

    public class MusicBinder extends Binder {
        public MusicPlayService getService() {
            return MusicPlayService.this;
        }
    }

    private final IBinder binder = new MusicBinder();
    private MediaPlayer mediaPlayer;
    private Visualizer visualizer;
    private OnPlayStateListener playStateListener;
    private IMusicFFTListener fftListener;
    private final List<MusicInfo> musicList = new ArrayList<>();
    private int current = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setFftListener(IMusicFFTListener listener) {
        this.fftListener = listener;
    }

    /** The phone's music files, read from the media store. */
    public List<MusicInfo> getMusicList() {
        musicList.clear();
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                musicList.add(new MusicInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (RuntimeException e) {
            // no media store: no music
        }
        return new ArrayList<>(musicList);
    }

    /** Makes the player; a finished track or an error is told to the state listener. */
    public void initPlayer() {
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(mp -> {
            if (playStateListener != null) {
                playStateListener.onCompleted();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (playStateListener != null) {
                playStateListener.onError();
            }
            return true;
        });
    }

    /** Plays the track at the index of the last listed music, and captures its spectrum. */
    public void play(int index) {
        if (index < 0 || index >= musicList.size()) {
            return;
        }
        initPlayer();
        try {
            stopSpectrumCapture();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musicList.get(index).getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            current = index;
            captureSpectrum();
            stateChanged(STATE_PLAYING);
        } catch (Exception e) {
            if (playStateListener != null) {
                playStateListener.onError();
            }
        }
    }

    private void captureSpectrum() {
        try {
            visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                    if (fftListener != null) {
                        fftListener.onFftDataCapture(fft, samplingRate);
                    }
                }
            }, Visualizer.getMaxCaptureRate() / 2, false, true);
            visualizer.setEnabled(true);
        } catch (RuntimeException e) {
            visualizer = null;
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            stateChanged(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mediaPlayer != null && current >= 0 && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            stateChanged(STATE_PLAYING);
        }
    }

    public void stop() {
        if (mediaPlayer != null && current >= 0) {
            mediaPlayer.stop();
            current = -1;
            stateChanged(STATE_STOPPED);
        }
    }

    /** Lets the spectrum capture and the player go. */
    public void release() {
        stopSpectrumCapture();
        releasePlayer();
        current = -1;
    }

    private void stateChanged(int state) {
        if (playStateListener != null) {
            playStateListener.onStateChanged(state, current);
        }
    }

    /** Stops capturing the spectrum. */
    public void stopSpectrumCapture() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
    }

    /** Stops the music and lets the player go. */
    public void releasePlayer() {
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
        stopSpectrumCapture();
        releasePlayer();
        super.onDestroy();
    }
}
