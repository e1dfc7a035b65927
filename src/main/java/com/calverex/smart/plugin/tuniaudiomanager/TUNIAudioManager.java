/*
 * Plays audio for a plugin channel, keeping one MediaPlayer per caller-supplied contextId in
 * mMediaRecords and its state in playerStatus. play builds a player and prepares it
 * asynchronously. The prepared listener applies loop, volume, start offset and speed, starts
 * playback, and starts a 500 ms progress timer whose ticks run on the main thread and are
 * published as time updates. pause, resume, seek and stop find the record by contextId, change
 * playerStatus and the timer, and post status events; destroy, destroyPlayer and
 * onContainerDestroy release players. Status and time events go out on the event bus keyed by
 * contextId, while the on/off subscription methods only acknowledge.
 */
package com.calverex.smart.plugin.tuniaudiomanager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileParams;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioContextBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioSeekBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.MediaRecord;
import com.calverex.smart.plugin.tuniaudiomanager.bean.PlayerStatusResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.TimeUpdateResponse;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TUNIAudioManager extends ThingBaseUniPlugin implements ITUNIAudioManagerSpec {
    private final String TAG = "TUNIAudioManager";

    /**
     * Progress timers run on their own threads and post each tick through this main-looper
     * handler, so the MediaPlayer queries in a tick happen on the main thread; onContainerDestroy
     * sets it to null.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    //播放状态，
    private final int IDLE = 0;
    /**
     * Internal state codes stored in playerStatus. The numbers sent in status events are separate
     * from these: 2 is sent on start, and 0 on pause, stop, completion and focus loss.
     */
    private final int INITIALIZED = 1;
    private final int PREPARED = 2;
    private final int STARTED = 3;
    private final int PAUSED = 4;
    private final int STOPPED = 5;
    /**
     * Searched linearly by contextId. Since play removes an existing record before adding a new
     * one, a contextId has at most one record through play.
     */
    private final List<MediaRecord> mMediaRecords = new ArrayList<>();
    /**
     * One Timer per contextId. Presence of a key is what stops turnOnMonitoringProgress from
     * starting a second timer, so every cancel must also remove the key.
     */
    private Map<String, Timer> mProgressTimerMap = new HashMap<>();
    /**
     * Concurrent map because it is written from player and focus listeners and read inside
     * progress ticks.
     */
    private final Map<String, Integer> playerStatus = new ConcurrentHashMap<>();

    /**
     * A single listener and manager shared by all contexts; each play replaces the listener, so
     * any later abandonAudioFocus call passes whichever listener was created most recently.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    private AudioManager audioManager;

    public TUNIAudioManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * sta is an event code (0 or 2 in this class), not one of the state constants above.
     */
    private void UpdatePlayerStatus(String contexts, int sta) {
        PlayerStatusResponse resp = new PlayerStatusResponse();
        resp.contextId = contexts;
        resp.status = sta;
        this.playerStatusUpdate(resp);
    }

    /**
     * Plain concatenation with no separator added, so a base of "/base/" and src "a.mp3" give
     * "/base/a.mp3".
     */
    private String getLocalFullPath(String src) {
        return this.getUniContext().getExtraEnv().getBasePath() + src;
    }

    /**
     * A src starting with "http" or naming an existing file is returned unchanged; anything else,
     * such as "sounds/a.mp3" that does not exist as given, gets the base path prepended.
     */
    private String getRealUrlPath(String src) {
        if (!isNetworkSrc(src) && !isLocalFullPath(src)) {
            return getLocalFullPath(src);
        }

        return src;
    }

    /**
     * True only when something exists at src. A null src throws inside the File constructor; the
     * exception is logged and false is returned.
     */
    private boolean isLocalFullPath(String src) {

        String path = src;
        try {
            File dir = new File(path);
            if (dir.exists()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            L.w("=GZL=", "TUNIAudioManager isLocalFullPath error=" + e);
        }

        return false;

    }

    /**
     * Case-sensitive prefix check, so "https" sources also match but "HTTP" does not.
     */
    private boolean isNetworkSrc(String src) {
        return src != null && src.startsWith("http");
    }

    /**
     * The listener captures this player and contextId. On a transient or permanent focus loss it
     * pauses only when the recorded state is STARTED and the player is actually playing, then
     * stores PAUSED and emits 0. Other focus changes fall through the switch, and nothing restarts
     * playback when focus returns.
     */
    private void monitorPlayerStatus(MediaPlayer mp, String contextId) {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                Integer status = playerStatus.get(contextId);
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                        if (mp != null && status != null) {
                            if (status == STARTED) {
                                if (mp.isPlaying()) {
                                    mp.pause();
                                    playerStatus.put(contextId, PAUSED);
                                    PlayerStatusResponse resp = new PlayerStatusResponse();
                                    resp.contextId = contextId;
                                    resp.status = 0;
                                    playerStatusUpdate(resp);
                                    L.i(TAG, "playerStatusUpdate");
                                }
                            }
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        L.i(TAG, "AUDIOFOCUS_LOSS");
                        if (mp != null && status != null) {
                            if (status == STARTED) {
                                if (mp.isPlaying()) {
                                    mp.pause();
                                    playerStatus.put(contextId, PAUSED);
                                    PlayerStatusResponse resp = new PlayerStatusResponse();
                                    resp.contextId = contextId;
                                    resp.status = 0;
                                    playerStatusUpdate(resp);
                                    L.i(TAG, "playerStatusUpdate");
                                }
                            }
                        }
                        break;
                }
            }
        };

        // Must come after both fields are assigned, because requestAudioFocus reads them.
        requestAudioFocus();
    }

    /**
     * Requests full focus on the music stream with the listener just built; monitorPlayerStatus is
     * its only caller.
     */
    private void requestAudioFocus() {
        audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * A no-op when no timer exists. Removing the key after cancelling lets a later
     * turnOnMonitoringProgress create a fresh timer, since a cancelled Timer cannot be scheduled
     * again.
     */
    private void turnOffMonitoringProgress(String contextId) {
        if (mProgressTimerMap.containsKey(contextId) && mProgressTimerMap.get(contextId) != null) {
            mProgressTimerMap.get(contextId).cancel();
            mProgressTimerMap.remove(contextId);
        }
    }

    /**
     * Each tick fires on the Timer thread and hops to the main thread. It reports only while the
     * state is PREPARED or STARTED, the player is playing and its duration is positive. For
     * example, a position of 15000 ms of 60000 gives time 0.25 and current 15.0.
     */
    private void turnOnMonitoringProgress(final String contextId, final MediaPlayer mediaPlayer) {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Integer status = playerStatus.get(contextId);
                                if (status != null) {
                                    if (status == PREPARED || status == STARTED) {
                                        if (mediaPlayer == null) {
                                            if (!mediaPlayer.isPlaying() && mediaPlayer.getDuration() == mediaPlayer.getCurrentPosition()) {
                                                TimeUpdateResponse resp = new TimeUpdateResponse();
                                                resp.contextId = contextId;
                                                resp.time = 1f;
                                                timeUpdate(resp);
                                            }

                                        } else {
                                            // Locks on the player object, which is the same
                                            // monitor seek uses, so position and duration are read
                                            // as a pair.
                                            synchronized (mediaPlayer) {
                                                int currentPosition = mediaPlayer.getCurrentPosition();
                                                int totalDuration = mediaPlayer.getDuration();
                                                if (mediaPlayer.isPlaying() && totalDuration > 0 && currentPosition != -1) {
                                                    float timeUpdate = (float) currentPosition / (float) totalDuration;
                                                    if (timeUpdate >= 0 && timeUpdate <= 1) {
                                                        TimeUpdateResponse resp = new TimeUpdateResponse();
                                                        resp.contextId = contextId;
                                                        resp.time = timeUpdate;
                                                        // Integer division runs before the cast, so seconds
                                                        // are truncated: a position of 15999 ms gives 15.0.
                                                        resp.current = (float) (currentPosition / 1000);
                                                        timeUpdate(resp);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        };

        // If a timer already exists for this contextId, the new task is dropped. Repeated resume
        // or prepare calls therefore never stack timers. Ticks start immediately and repeat every
        // 500 ms.
        if (!mProgressTimerMap.containsKey(contextId)) {
            Timer timer = new Timer();
            mProgressTimerMap.put(contextId, timer);
            timer.schedule(timerTask, 0, 500);
        }
    }

    /**
     * Creates nothing; a player comes into being only when play is called with a contextId.
     */
    @Override
    public void createInnerAudioContext(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Removal happens after the loop so the list is not changed while it is being iterated. When
     * no record matches, remove(null) changes nothing, and success is still sent.
     */
    @Override
    public void destroy(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        MediaRecord deleteMediaRecord = null;
        for (MediaRecord mediaRecord : mMediaRecords) {
            if (mediaRecord.contextId.equals(params.contextId)) {
                turnOffMonitoringProgress(mediaRecord.contextId);
                audioManager.abandonAudioFocus(audioFocusChangeListener);
                if (mediaRecord.mediaPlayer != null) {
                    mediaRecord.mediaPlayer.release();
                    mediaRecord.mediaPlayer = null;
                }

                deleteMediaRecord = mediaRecord;
            }
        }

        mMediaRecords.remove(deleteMediaRecord);
        playerStatus.remove(params.contextId);
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Same steps as destroy: stop the timer, give up focus for the shared listener, release the
     * player, then drop the record and its state.
     */
    @Override
    public void destroyPlayer(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        MediaRecord deleteMediaRecord = null;
        for (MediaRecord mediaRecord : mMediaRecords) {
            if (mediaRecord.contextId.equals(params.contextId)) {
                turnOffMonitoringProgress(mediaRecord.contextId);
                audioManager.abandonAudioFocus(audioFocusChangeListener);
                if (mediaRecord.mediaPlayer != null) {
                    mediaRecord.mediaPlayer.release();
                    mediaRecord.mediaPlayer = null;
                }

                deleteMediaRecord = mediaRecord;
            }
        }

        mMediaRecords.remove(deleteMediaRecord);
        playerStatus.remove(params.contextId);
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * params.path goes to the retriever as given, without the base-path resolution play uses. The
     * metadata is a millisecond string, so "183000" becomes 183000, and missing or empty metadata
     * gives 0. The finally block releases the retriever on both the success and the early-return
     * path.
     */
    @Override
    public void getAudioFileDuration(@NonNull AudioFileParams params, ITUNIChannelCallback<ThingPluginResult<AudioFileResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (params != null && params.path != null) {
            String duration = null;

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(params.path);
                duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } catch (Exception e) {
                // On failure only the error callback fires.
                TUNIResultUtil.sendPluginError(error, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
                return;
            } finally {
                try {
                    mmr.release();
                } catch (Exception ignored) {
                }
            }
            AudioFileResponse resp = new AudioFileResponse();
            if (TextUtils.isEmpty(duration)) {
                resp.duration = 0;
            } else {
                resp.duration = Integer.valueOf(duration);
            }
            TUNIResultUtil.sendSuccessData(success, resp);
        } else {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.LACK_OF_PARAM);
        }
    }

    /**
     * Only acknowledges. Time events are posted by the event bus whether or not this is called.
     */
    @Override
    public void offPlayerStatusUpdate(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Only acknowledges; nothing stops the time events from being posted.
     */
    @Override
    public void offTimeUpdate(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Teardown order matters: timers go first so no new ticks start, then focus is given up,
     * players are released, and both maps are cleared.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Progress timers are cancelled here, and any tick already queued is dropped because
        // mainHandler becomes null.
        for (Timer timer : mProgressTimerMap.values()) {
            timer.cancel();
        }
        mProgressTimerMap.clear();
        // audioManager stays null until play has run at least once, hence the check.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
        for (MediaRecord mediaRecord : mMediaRecords) {
            if (mediaRecord.mediaPlayer != null) {
                mediaRecord.mediaPlayer.release();
                mediaRecord.mediaPlayer = null;
            }
        }
        mMediaRecords.clear();
        playerStatus.clear();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /**
     * Only acknowledges; status events are posted through playerStatusUpdate regardless.
     */
    @Override
    public void onPlayerStatusUpdate(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Only acknowledges; the progress timer posts time events on its own.
     */
    @Override
    public void onTimeUpdate(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Refuses when the remaining time is 500 ms or less: a duration of 60000 with position 59600
     * leaves 400, so an error is returned. On success the timer is cancelled, so no ticks arrive
     * while paused. An unknown contextId and any thrown exception both report INCORRECT_PARAM.
     */
    @Override
    public void pause(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            for (MediaRecord mediaRecord : mMediaRecords) {
                if (mediaRecord.contextId.equals(params.contextId)) {
                    int currentPosition = mediaRecord.mediaPlayer
                            .getCurrentPosition();
                    if (mediaRecord.mediaPlayer.getDuration() > 0 && mediaRecord.mediaPlayer.getDuration() - currentPosition <= 500) {//剩余时长不超过500ms时不允许调用pause
                        TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BASEKIT_AUDIO_STOP_ERROR,"pause too late");
                        return;
                    }
                    mediaRecord.mediaPlayer.pause();
                    playerStatus.put(params.contextId, PAUSED);
                    UpdatePlayerStatus(params.contextId, 0);
                    turnOffMonitoringProgress(mediaRecord.contextId);
                    TUNIResultUtil.sendSuccess(success);
                    return;
                }
            }

            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM,params.contextId+ "is incorrect");
        }catch (Exception e){
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM,params.contextId+ "is incorrect");
        }
    }

    /**
     * Replaces any existing player for the contextId; the loop breaks right after remove so
     * iteration never continues over the changed list.
     */
    @Override
    public void play(InnerAudioBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            for (MediaRecord mediaRecord : mMediaRecords) {
                if (mediaRecord.contextId.equals(params.contextId)) {
                    // An existing player for this contextId is released and dropped before a new
                    // one is built, and its progress timer is cancelled.
                    turnOffMonitoringProgress(mediaRecord.contextId);
                    mediaRecord.mediaPlayer.release();
                    mMediaRecords.remove(mediaRecord);
                    break;
                }
            }
            MediaPlayer mediaPlayer = new MediaPlayer();
            Integer status = playerStatus.get(params.contextId);
            if (getContext() != null) {
                // On API level 35 and above, an existing file path is opened through a
                // FileInputStream and passed as a descriptor. Otherwise a Uri is built from the
                // resolved path. The stream is closed as soon as setDataSource returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && isLocalFullPath(params.src)) {
                    File file = new File(params.src);
                    final FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        mediaPlayer.setDataSource(fileInputStream.getFD());
                    } finally {
                        fileInputStream.close();
                    }
                } else {
                    mediaPlayer.setDataSource(getContext(), Uri.parse(getRealUrlPath(params.src)));
                }

                // The state and record are stored before preparation begins, so pause, seek or
                // stop issued during preparation can find the player.
                playerStatus.put(params.contextId, INITIALIZED);
                mMediaRecords.add(new MediaRecord(params.contextId, mediaPlayer));
                // startPlayer only starts asynchronous preparation. The success sent afterwards
                // means the player is preparing, not that sound is playing.
                startPlayer(mediaPlayer, params);
                monitorPlayerStatus(mediaPlayer, params.contextId);
            } else {
                TUNIResultUtil.sendPluginError(error, TUNIPluginError.CONTEXT_IS_INVALID);
                return;
            }
            // Success is reported only when the context is present.
            TUNIResultUtil.sendSuccess(success);
        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.BASEKIT_AUDIO_PLAY_ERROR);
        }
    }

    /**
     * Posts the status under the "TUNIAudioManager.playerStatusUpdate" name, keyed by contextId;
     * nothing is posted when there is no uni context.
     */
    @Override
    public void playerStatusUpdate(PlayerStatusResponse params) {
        if (getUniContext() != null) {
            TUNIEventBus.postTaskData(getUniContext(), "TUNIAudioManager.playerStatusUpdate", params.contextId, params);
        }
    }

    /**
     * Restarts a paused player, turns the progress timer back on, stores STARTED and emits 2. An
     * unknown contextId or a thrown exception reports INCORRECT_PARAM.
     */
    @Override
    public void resume(@NonNull InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            for (MediaRecord mediaRecord : mMediaRecords) {
                if (mediaRecord.contextId.equals(params.contextId)) {
                    //已在播放则跳过
                    if (mediaRecord.mediaPlayer.isPlaying()) {
                        TUNIResultUtil.sendSuccess(success);
                        return;
                    }
                    mediaRecord.mediaPlayer.start();
                    turnOnMonitoringProgress(mediaRecord.contextId, mediaRecord.mediaPlayer);
                    playerStatus.put(params.contextId, STARTED);
                    UpdatePlayerStatus(params.contextId, 2);
                    TUNIResultUtil.sendSuccess(success);
                    return;
                }
            }

            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM,params.contextId+ "is incorrect");
        }catch (Exception e){
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM,params.contextId+ "is incorrect");
        }
    }

    /**
     * The position is taken in seconds and converted to milliseconds, so 12.5 seeks to 12500.
     */
    @Override
    public void seek(InnerAudioSeekBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            for (MediaRecord mediaRecord : mMediaRecords) {
                if (mediaRecord.contextId.equals(params.contextId)) {
                    mediaRecord.mediaPlayer.seekTo((int) (params.position * 1000));
                    int currentPosition;
                    int totalDuration;
                    TimeUpdateResponse resp = new TimeUpdateResponse();
                    resp.contextId = mediaRecord.contextId;
                    synchronized (mediaRecord.mediaPlayer) {
                        currentPosition = mediaRecord.mediaPlayer.getCurrentPosition();
                        totalDuration = mediaRecord.mediaPlayer.getDuration();
                    }
                    // A time update is emitted right away so listeners need not wait for the next
                    // tick. It is skipped when the duration is unknown, because time would be a
                    // division by zero or a negative ratio.
                    if (totalDuration > 0) {
                        resp.time = (float) currentPosition / (float) totalDuration;
                        resp.current = (float) ((currentPosition / 1000));
                        timeUpdate(resp);
                    }
                    TUNIResultUtil.sendSuccess(success);
                    return;
                }
            }

            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM,params.contextId+ "is incorrect");
        }catch (Exception e){
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.BASEKIT_AUDIO_SEEK_ERROR);
        }
    }

    /**
     * The prepared listener moves the state to PREPARED and then STARTED in one callback.
     * startTime is in seconds and is multiplied by 1000, so 3 seeks to 3000 ms. playbackRate is
     * applied through PlaybackParams before start.
     */
    @Override
    public void startPlayer(MediaPlayer mediaPlayer, InnerAudioBean bean) {
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playerStatus.put(bean.contextId, PREPARED);
                mp.setLooping(bean.loop);
                mp.setVolume(bean.volume, bean.volume);
                mp.seekTo(bean.startTime * 1000);
                PlaybackParams playbackParams = new PlaybackParams();
                playbackParams.setSpeed(bean.playbackRate);
                mp.setPlaybackParams(playbackParams);
                mp.start();
                playerStatus.put(bean.contextId, STARTED);
                UpdatePlayerStatus(bean.contextId, 2);
                turnOnMonitoringProgress(bean.contextId, mp);
            }
        });
        // On completion the state becomes STOPPED and a final update is sent with time 1 and
        // current set to the duration in seconds, for example 61500 ms gives 61.5. Focus is then
        // given up, the timer is cancelled and 0 is emitted. A looping player does not reach this
        // listener.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playerStatus.put(bean.contextId, STOPPED);
                TimeUpdateResponse resp = new TimeUpdateResponse();
                resp.contextId = bean.contextId;
                resp.time = 1f;
                if (mp != null && mp.getDuration() > 0) {
                    resp.current = mp.getDuration() / 1000.0F;
                }
                timeUpdate(resp);
                audioManager.abandonAudioFocus(audioFocusChangeListener);
                turnOffMonitoringProgress(bean.contextId);
                UpdatePlayerStatus(bean.contextId, 0);
            }
        });
    }

    /**
     * Stops only a player whose state is STARTED or PREPARED; a PAUSED player gets
     * INCORRECT_PARAM. For an unknown contextId, unboxing the null state throws, and the catch
     * reports BASEKIT_AUDIO_STOP_ERROR. The record is kept after stopping.
     */
    @Override
    public void stop(InnerAudioContextBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            int status = playerStatus.get(params.contextId);
            for (MediaRecord mediaRecord : mMediaRecords) {
                if (mediaRecord.contextId.equals(params.contextId) && (status == STARTED || status == PREPARED)) {
                    mediaRecord.mediaPlayer.stop();
                    playerStatus.put(params.contextId, STOPPED);
                    turnOffMonitoringProgress(params.contextId);
                    UpdatePlayerStatus(params.contextId, 0);
                    TUNIResultUtil.sendSuccess(success);
                    return;
                }
            }

            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM,params.contextId+ "is incorrect");
        } catch (Exception e) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.BASEKIT_AUDIO_STOP_ERROR);
        }
    }

    /**
     * Posts progress under the "TUNIAudioManager.timeUpdate" name, keyed by contextId; nothing is
     * posted without a uni context.
     */
    @Override
    public void timeUpdate(TimeUpdateResponse params) {
        if (getUniContext() != null) {
            TUNIEventBus.postTaskData(getUniContext(), "TUNIAudioManager.timeUpdate", params.contextId, params);
        }
    }
}
