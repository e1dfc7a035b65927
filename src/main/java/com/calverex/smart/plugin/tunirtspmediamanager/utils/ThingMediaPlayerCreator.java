/*
 * Keeps at most one ThingMediaPlayer and fans its frame and running-info events out to any number
 * of listeners. The constructor configures FFmpegManager with log and library-loader wrappers.
 * createPlayer then makes the player, attaches one inner listener and initialises the SDK. release
 * closes the player at once and destroys it later on a background thread.
 */
package com.calverex.smart.plugin.tunirtspmediamanager.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.ffmpeg.FFmpegManager;
import com.calverex.smart.mediaplayer.ThingMediaPlayer;
import com.calverex.smart.mediaplayer.ThingMediaPlayerSDK;
import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo;
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;

import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingMediaPlayerCreator {

    /**
     * Being copy-on-write, the list lets the inner listener iterate without locking while
     * listeners are registered or unregistered; addIfAbsent keeps each listener only once.
     */
    private final CopyOnWriteArrayList<MediaPlayerListener> listeners = new CopyOnWriteArrayList<>();
    private ThingMediaPlayer player;
    /**
     * The one listener registered on the player; each of its callbacks forwards the same
     * arguments, buffers included, to every listener in list order.
     */
    private final MediaPlayerListener innerListener = new MediaPlayerListener() {
        @Override
        public void onReceiveDataFrame(String s, long l, ByteBuffer byteBuffer, int i) {
            // Only this callback also runs the interface default before forwarding; the other two
            // only forward.
            MediaPlayerListener.super.onReceiveDataFrame(s, l, byteBuffer, i);
            for (MediaPlayerListener chunk : listeners) {
                chunk.onReceiveDataFrame(s, l, byteBuffer, i);
            }
        }

        @Override
        public void onReceiveRunningInfo(ThingRunningInfo runningInfo) {
            if (!listeners.isEmpty()) {
                for (MediaPlayerListener chunk : listeners) {
                    chunk.onReceiveRunningInfo(runningInfo);
                }
            }

        }

        @Override
        public void onReceiveVideoFrame(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, ThingVideoFrameInfo videoFrameInfo) {
            if (!listeners.isEmpty()) {
                for (MediaPlayerListener chunk : listeners) {
                    chunk.onReceiveVideoFrame(yBuffer, uBuffer, vBuffer, videoFrameInfo);
                }
            }
        }
    };

    public ThingMediaPlayerCreator() {
        LibLoaderWrapper libLoader = new LibLoaderWrapper();
        LogWrapper log = new LogWrapper();
        FFmpegManager.Builder()
                .setILog(log)
                .setILibLoader(libLoader)
                .build();
    }

    public void setup() {
        //ThingMediaPlayerSDK初始化
        ThingMediaPlayerSDK.initialize();
    }

    /**
     * Makes no second player while one exists, and returns the one there is. The listener is
     * registered before the SDK is initialised.
     */
    public synchronized ThingMediaPlayer createPlayer() {
        if (null == player) {
            L.i("ThingMediaPlayerCreator", "createMediaPlayer");
            player = new ThingMediaPlayer();
            player.createMediaPlayer();
            player.regesiterMediaPlayerListener(innerListener);
            setup();
        }
        return player;
    }

    /**
     * Closes and detaches the player right away, while destroyMediaPlayer and clearing the field
     * run later on a background thread under the same lock.
     */
    public synchronized void release() {
        L.i("ThingMediaPlayerCreator", "destroyMediaPlayer");
        final ThingMediaPlayer target = player;
        if (null != player) {
            player.close();
            player.unRegesiterMediaPlayerListener(innerListener);
        }
        ThreadEnv.background().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (ThingMediaPlayerCreator.this) {
                    // Destroys only the instance captured above. If two releases queue tasks for
                    // the same player, the first destroys it and nulls player, so the second finds
                    // player != target and does nothing.
                    if (target != null && player == target) {
                        target.destroyMediaPlayer();
                        player = null;
                    }
                }
            }
        });
    }

    public synchronized ThingMediaPlayer getPlayer() {
        return player;
    }

    /**
     * Not synchronized, since the copy-on-write list handles concurrent adds; a null listener is
     * ignored.
     */
    public void registerPlayer(MediaPlayerListener listener) {
        L.i("ThingMediaPlayerCreator", "registerListener");
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public synchronized void unregisterPlayer(MediaPlayerListener listener) {
        L.i("ThingMediaPlayerCreator", "removeListener ");
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
