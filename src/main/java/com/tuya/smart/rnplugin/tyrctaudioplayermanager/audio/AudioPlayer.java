/*
 * Wraps a single lazily created MediaPlayer that plays a URL and reports at most one error or
 * completion per play call through AudioCallBack. preparedTime doubles as a prepared flag: it is
 * set when the player becomes prepared and cleared on stop, reset, error or release. play uses it
 * to choose between resuming and reloading. On completion, touchFile is called with the url and a
 * 90-day span, and the player is released, so the next call rebuilds it through getMediaPlayer.
 */
package com.tuya.smart.rnplugin.tyrctaudioplayermanager.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import com.calverex.smart.file.download.FileDownService;
import com.calverex.smart.api.service.MicroServiceManager;

public class AudioPlayer {
    private final FileDownService fileDownService;

    private MediaPlayer mediaPlayer;
    private final Context context;
    private String url;
    private AudioCallBack callback;
    /**
     * Ensures only one of onError or onCompletion reaches the caller per play call; play clears
     * it.
     */
    private boolean callbackDone = false;
    /**
     * A value above zero means the current source was prepared and can be resumed without
     * reloading.
     */
    private long preparedTime = 0;
    private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (callback != null && !callbackDone) {
                callbackDone = true;
                callback.onError();
            }
            url = null;
            preparedTime = 0;
            // Returning false makes MediaPlayer also invoke the completion listener. That listener
            // skips the caller callback because callbackDone is set, and then releases the player.
            return false;
        }
    };
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (callback != null && !callbackDone) {
                callbackDone = true;
                callback.onCompletion();
            }
            if (fileDownService != null) {
                // 24*60*60*1000L*90 = 7,776,000,000 ms (90 days). The L suffix keeps the product
                // in long arithmetic, since the value exceeds the int range.
                fileDownService.touchFile(url, 24 * 60 * 60 * 1000L * 90);
            }
            release();
        }
    };
    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            preparedTime = System.currentTimeMillis();
            if (callback != null) {
                callback.onPrepared();
            }
        }
    };

    public AudioPlayer(Context context) {
        this.context = context.getApplicationContext();
        fileDownService = (FileDownService) MicroServiceManager.getInstance().getService(FileDownService.class.getName());
    }

    public final MediaPlayer getMediaPlayer() {
        // release nulls the field, so the next call after a release builds a fresh player with all
        // three listeners attached.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // The partial wake lock keeps the CPU running during playback while the screen is off.
            mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnErrorListener(errorListener);
        }

        return mediaPlayer;
    }

    public String getCurrentUrl() {
        return url;
    }

    public boolean isPlaying2() {
        return getMediaPlayer().isPlaying();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (fileDownService != null) {
            // release also calls fileDownService.onDestroy. This happens after every completed
            // playback, not only on module teardown.
            fileDownService.onDestroy();
        }
        preparedTime = 0;
        url = null;
    }

    public void pause2() {
        getMediaPlayer().pause();
    }

    public void play(final String playUrl, final boolean restart, AudioCallBack callback) {
        String playMessage = "audioPlayer play restart:" + restart + "，playUrl：" + url;
        this.callback = callback;
        callbackDone = false;
        try {
            // A source that is already playing is always stopped and its prepared state cleared.
            // As a result, calling play during playback reloads playUrl even when restart is
            // false.
            if (getMediaPlayer().isPlaying()) {
                getMediaPlayer().stop();
                getMediaPlayer().reset();
                preparedTime = 0;
            }
            // Example: after pause2, preparedTime > 0 and restart=false, so both blocks are
            // skipped and start resumes. After stop2 or an error, preparedTime is 0, so the source
            // is reset and reloaded.
            if (restart || preparedTime <= 0) {
                getMediaPlayer().reset();
            }

            if (restart || preparedTime <= 0) {
                getMediaPlayer().setDataSource(playUrl);
                // prepare() is synchronous and blocks the calling thread until the source is
                // loaded.
                getMediaPlayer().prepare();
                url = playUrl;
            }
            getMediaPlayer().start();
        } catch (Exception e) {
            e.printStackTrace();
            String errorMessage = "Exception:" + e.getMessage();
            if (this.callback != null && !callbackDone) {
                callbackDone = true;
                this.callback.onError();
            }
        }

    }

    public void stop2() {
        // stop is called only when a source was prepared; reset then returns the player to its
        // idle state either way.
        if (preparedTime > 0) {
            getMediaPlayer().stop();
        }
        getMediaPlayer().reset();
        preparedTime = 0;
    }

    public interface AudioCallBack {
        void onPrepared();

        void onError();

        void onCompletion();
    }
}
