/*
 * Plays queued sound and vibration requests one at a time on a background thread. onStartCommand
 * turns each intent into a PlayCell and puts it on an unbounded queue. MediaSender runs on one
 * pool thread: it takes cells in order and waits for the shared busy flag before it hands each
 * cell to the looper thread run by DMediaPlayer. That thread requests audio focus, plays the sound
 * and vibrates. Every path that ends a playback goes through releasePlayer, which clears busy
 * under lock and wakes MediaSender so the next cell can start.
 */
package com.calverex.stencil.component.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calverex.smart.api.logger.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayMediaService extends Service {

    public static final String INTENT_MEDIA_PLAY = "INTENT_MEDIA_PLAY";
    public static final String INTENT_MEDIA_SHAKE = "INTENT_MEDIA_SHAKE";
    public static final String INTENT_MEDIA_LOOP = "INTENT_MEDIA_LOOP";
    public static final String INTENT_MEDIA_PATTERN = "INTENT_MEDIA_PATTERN";
    public static final String INTENT_MEDIA_SHAKE_LOOP = "INTENT_MEDIA_SHAKE_LOOP";

    /**
     * Owns the looper thread. Its handler is the only way MediaSender passes cells for playback.
     */
    private DMediaPlayer mediaPlayer;

    private TelephonyManager telephonyManager;

    private ExecutorService executor;
    /**
     * True while a cell is playing or waiting to be released. Only MediaSender sets it, by
     * compare-and-set, and only releasePlayer clears it.
     */
    private AtomicBoolean busy;
    private LinkedBlockingQueue<PlayCell> cellQueue;
    /**
     * Monitor that MediaSender waits on until releasePlayer calls notifyAll after clearing busy.
     */
    private Object lock;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Two threads: one for the DMediaPlayer looper and one for MediaSender, which DMediaPlayer
        // starts only after its handler exists.
        executor = Executors.newFixedThreadPool(2);
        busy = new AtomicBoolean(false);
        cellQueue = new LinkedBlockingQueue<>();
        lock = new Object();

        mediaPlayer = new DMediaPlayer(PlayMediaService.this);
        executor.execute(mediaPlayer);

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public void onDestroy() {
        LogUtil.debug("PlayMediaService", "PlayMediaService onDestroy");
        super.onDestroy();
        try {
            if (null != mediaPlayer) {
                mediaPlayer.shutdown();
            }
            if (null != executor) {
                // shutdownNow interrupts MediaSender while it blocks in take or wait. The
                // exception ends its loop.
                executor.shutdownNow();
                executor = null;
            }
            if (null != cellQueue){
                cellQueue.clear();
                cellQueue = null;
            }
            telephonyManager = null;
        } catch (Exception e) {
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debug("PlayMediaService", "PlayMediaService start");
        if (null != intent) {
            String mediaFilePath = intent.getStringExtra(INTENT_MEDIA_PLAY);
            try {
                // An empty path may arrive here, or a null pattern if the extra is missing.
                // playCell skips audio for either kind of empty path.
                cellQueue.put(new PlayCell(mediaFilePath, intent.getIntExtra(INTENT_MEDIA_SHAKE, 0),
                        intent.getBooleanExtra(INTENT_MEDIA_LOOP, false),
                        intent.getBooleanExtra(INTENT_MEDIA_SHAKE_LOOP, false), intent.getLongArrayExtra(INTENT_MEDIA_PATTERN)));
            } catch (InterruptedException e) {
                LogUtil.error("PlayMediaService", e.getMessage());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs a Looper on its own pool thread, so the MediaPlayer, the vibrator and the delayed
     * releases are all handled from that one thread.
     */
    private class DMediaPlayer implements Runnable, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

        private Context context;
        private AudioManager audioManager;
        private MediaPlayer player;
        private Vibrator vibrator;
        private boolean shakeEnabled;

        private Looper looper;
        public Handler handler;

        /**
         * Posted when no audio plays, so that busy is still cleared after a vibration or at once.
         */
        private final Runnable delayedRelease = new Runnable() {

            @Override
            public void run() {
                releasePlayer();
            }
        };

        public DMediaPlayer(Context context) {
            super();
            this.context = context;
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(final int focusChange) {
                // Focus callbacks can arrive on another thread. Reposting to the handler makes
                // releasePlayer run on the looper thread like every other playback step.
                if (Looper.myLooper() != looper) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            onAudioFocusChange(focusChange);
                        }
                    });
                    return;
                }
                // Every kind of focus loss, including the one that would allow ducking, stops
                // playback and frees the queue for the next cell.
                if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                    // 永久失去焦点，比如被其他Audio占有。
                    releasePlayer();
                } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
                    // 暂时失去焦点，当其他Audio使用短暂焦点，比如导航或者通知。
                    releasePlayer();
                } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == focusChange) {
                    // 暂时失去焦点，但允许持续播放音频
                    releasePlayer();
                }
            }
        };

        private void releasePlayer() {
            if (null != handler) {
                // Drops a pending delayed release. Otherwise it could fire after the next cell has
                // started and end that cell too soon.
                handler.removeCallbacks(delayedRelease);
            }
            if (null != player) {
                try {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.reset();
                    player.release();
                    player = null;
                } catch (Exception e) {
                    LogUtil.error("PlayMediaService", "destroyMediaPlayer failed", e);
                }
            }
            if (shakeEnabled) {
                cancelVibration();
            }

            // Clearing busy while holding lock, followed by notifyAll, wakes MediaSender if it is
            // waiting in lock.wait. Without this the queue would stall after the first cell.
            synchronized (lock) {
                busy.set(false);
                lock.notifyAll();
            }
            if (null != audioManager) {
                // 使用完成后释放焦点
                audioManager.abandonAudioFocus(focusListener);
            }
        }

        private void playCell(final PlayCell cell) {
            if (null == cell) {
                return;
            }
            boolean bPlay = false;
            try {
                this.shakeEnabled = cell.shake == 1;
                // Audio plays only when the ring stream volume is above zero, although the player
                // itself uses the music stream. Vibration does not depend on this check.
                boolean audio = audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0;
                if (audio && !TextUtils.isEmpty(cell.mediaPath)) {
                    bPlay = true;
                    player = new MediaPlayer();
                    // 设置流媒体的类型
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // 设置播放完成后的监听事件
                    player.setOnCompletionListener(this);
                    player.setOnErrorListener(this);
                    player.setOnPreparedListener(this);

                    player.setVolume(1.0f, 1.0f);
                    // 将数据设置进mediaplayer
                    player.setDataSource(context, Uri.parse(cell.mediaPath));
                    // 同步准备播放
                    player.prepare();
                    // When looping is on, MediaPlayer does not call onCompletion. busy then stays
                    // set, and later cells wait, until focus loss, an error or shutdown releases
                    // the player.
                    player.setLooping(cell.loop);
                    // 开始播放
                    player.start();
                }
                if (this.shakeEnabled) {
                    vibrate2(cell.shakeLoop, cell.pattern);
                }
                // With audio playing, release comes from onCompletion or onError. Otherwise this
                // delay, 3000 ms when vibrating and 0 ms when not, is the only thing that clears
                // busy.
                if (!bPlay) {
                    // 没有播放任何东西时
                    // 震动时3秒后释放，否则立即释放
                    handler.postDelayed(delayedRelease, this.shakeEnabled ? 3000 : 0);

                }
            } catch (Exception e) {
                LogUtil.error("PlayMediaService", e.getMessage());
                releasePlayer();
            }

        }


        private void requestFocusAndPlay(PlayCell cell) {
            // 直接强占焦点
            int result = audioManager.requestAudioFocus(focusListener,
                    // 流类型
                    AudioManager.STREAM_MUSIC,
                    // 设置焦点的方式
                    AudioManager.AUDIOFOCUS_GAIN);
            // If focus is denied, playCell never runs, so busy is cleared here to let later cells
            // proceed.
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
                playCell(cell);
            } else {
                releasePlayer();
            }
        }


        private void vibrate2(boolean loop, long[] pattern) {
            this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // A repeat index of 0 loops the pattern from its start until cancelVibration. -1 plays
            // it once.
            vibrator.vibrate(pattern, loop ? 0 : -1);
        }

        private void cancelVibration() {
            if (null != vibrator) {
                vibrator.cancel();
                vibrator = null;
            }
        }

        /**
         * Called from onDestroy. It removes any queued play messages, and quitting the looper lets
         * run return from Looper.loop.
         */
        public void shutdown() {
            if (null != this.handler) {
                this.handler.removeCallbacksAndMessages(null);
            }
            if (null != this.looper) {
                this.looper.quit();
            }
            releasePlayer();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // 播放完毕执行的回调方法
            LogUtil.debug("PlayMediaService", "onCompletion");
            releasePlayer();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtil.error("PlayMediaService", "onError");
            // 音频视频的读取过程中出错执行的回调方法
            releasePlayer();
            // Returning false means MediaPlayer also calls onCompletion, so releasePlayer runs a
            // second time and finds player already null.
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            LogUtil.debug("PlayMediaService", "onPrepared");
        }

        @Override
        public void run() {
            LogUtil.debug("PlayMediaService", "DMediaPlayer start");
            // 将该线程的Looper与本Handler绑定
            Looper.prepare();
            // Looper.prepare must come before this, or the Handler cannot bind to this thread.
            looper = Looper.myLooper();
            handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            requestFocusAndPlay((PlayCell) msg.obj);
                            break;
                    }
                }
            };

            // MediaSender is started only after handler is assigned, so its mediaPlayer.handler
            // calls never see null.
            try {
                if (executor != null) {
                    executor.execute(new MediaSender());
                }
            } catch (Throwable e) {
                LogUtil.error("PlayMediaService", "execute MediaSender error", e);
            }
            // Blocks this pool thread, handling messages until shutdown quits the looper.
            Looper.loop();
        }

    }

    private class MediaSender implements Runnable {
        @Override
        public void run() {
            // 处理从缓存中取出的命令
            try {
                LogUtil.debug("PlayMediaService", "MediaSender start");
                Message msg;
                PlayCell cell;
                while (!Thread.interrupted()) {
                    cell = cellQueue.take();
                    synchronized (lock) {
                        // compareAndSet claims busy only when it is free. If another cell holds
                        // it, the thread waits on lock until releasePlayer signals, then tries
                        // again.
                        while (!busy.compareAndSet(false, true)) {
                            lock.wait();
                        }
                    }
                    // Message code 1 is the only code handleMessage acts on. It routes the cell to
                    // requestFocusAndPlay on the looper thread.
                    msg = mediaPlayer.handler.obtainMessage(1, cell);
                    mediaPlayer.handler.sendMessage(msg);
                }
                LogUtil.debug("PlayMediaService", "MediaSender end");
            } catch (Exception e) {
                LogUtil.error("PlayMediaService", e.getMessage());
            }
        }
    }

    /**
     * One queued request copied from the intent extras. shake is 1 to vibrate, and pattern may be
     * null if the extra was missing.
     */
    private class PlayCell {
        public String mediaPath;
        public int shake;
        public boolean loop;
        public long[] pattern;
        public boolean shakeLoop;

        public PlayCell(String mediaPath, int shake, boolean loop, boolean shakeLoop, long[] pattern) {
            this.mediaPath = mediaPath;
            this.shake = shake;
            this.loop = loop;
            this.shakeLoop = shakeLoop;
            this.pattern = pattern;
        }
    }
}
