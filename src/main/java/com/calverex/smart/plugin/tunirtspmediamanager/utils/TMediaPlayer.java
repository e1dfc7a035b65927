/*
 * Wraps a ThingMediaPlayer and implements MediaPlayerListener. Decoded frames are pushed into a
 * YUVMonitorTextureView, and running-info events are turned into snapshot results. Setup goes
 * through setPlayerView, setDataSource, prepare and startPlay. Each frame delivered to
 * onReceiveVideoFrame then drives the play-time callback, the first-frame callback and view
 * rotation. A snapshot is split in two: snapshotToFile stores the callback and asks the player,
 * and onReceiveRunningInfo completes it later. TGenericMediaPlayer overrides getDuration,
 * setSoundEnabled, seekTo and stopPlay with real player calls.
 */
package com.calverex.smart.plugin.tunirtspmediamanager.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView;
import com.calverex.smart.mediaplayer.ThingMediaPlayer;
import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo;
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;
import com.calverex.smart.plugin.tunirtspmediamanager.view.IRTSPResultCallback;
import com.calverex.smart.plugin.tunirtspmediamanager.view.RTSPMediaPlayerView;

import java.nio.ByteBuffer;
import java.util.Map;

public class TMediaPlayer implements MediaPlayerListener {
    /**
     * Most methods dereference this without a null check, so the constructor's non-null argument
     * must stay set.
     */
    protected ThingMediaPlayer player;

    protected Context context;
    /**
     * Set by setProperties only when the map holds an "isHideTip" entry.
     */
    protected boolean hideTip = false;
    private StartStreamCallback startStreamCallback;
    private OnPlayTimeCallback playTimeCallback;

    /**
     * Embedded in snapshot and recording file names, and sent to the player as the "mirror"
     * property by setMirror.
     */
    protected boolean mirror = false;


    /**
     * Taken from RTSPMediaPlayerView in setPlayerView and cleared by destroy. Its rotation is also
     * written into generated file names.
     */
    protected YUVMonitorTextureView monitorView;

    /**
     * Holds at most one pending snapshot request. snapshotToFile sets it, and it is cleared once
     * onSuccess or onFail has been called.
     */
    private TMediaPlayer.SnapshotCallback snapshotCallback;

    public TMediaPlayer(@NonNull ThingMediaPlayer player) {
        this.player = player;
    }

    public int setSoundEnabled(boolean enable) {
        return 0;
    }

    public void seekTo(long timestamp) {

    }

    public void setPlayUrl(String url) {

    }

    public int stopPlay() {
        L.i("TMediaPlayer", "stopPlay");
        // The base version only reports 0 when a player exists and -1 otherwise; it stops nothing.
        return player != null ? 0 : -1;
    }

    public int stopRecord() {
        L.i("TMediaPlayer", "stopRecord");
        return player.stopRecord();
    }

    public int startPlay() {
        return player.startPlay();
    }

    public int prepare() {
        L.i("TMediaPlayer", "asyncPrepare");
        return player.asyncPrepare();
    }

    public void release() {
        if (player != null) {
            player.close();
        }
    }

    public long getDuration() {
        return 0;
    }

    public int setDataSource(String source) {
        L.i("TMediaPlayer", "setDataSource: " + source);
        return player.setDataSource(source);
    }

    public void init(Context context) {
        L.i("TMediaPlayer", "init");
        this.context = context;
    }

    /**
     * Clears the start-stream and snapshot callbacks, the context and the view. It leaves the
     * player open; release() is what closes it.
     */
    public void destroy() {
        L.i("TMediaPlayer", "onDestroy");
        this.startStreamCallback = null;
        this.context = null;
        this.monitorView = null;
        snapshotCallback = null;
    }

    public int enableAudio(boolean enable) {
        return 0;
    }

    public int startRecordAuto(String path) {
        L.i("TMediaPlayer", "startRecord:" + path);
        // Rotation is cast to int, so 90.0f becomes 90. With no view set, it is 0.
        int rotation = monitorView != null? (int) monitorView.getRotation() : 0;

        // The caller's path goes first, followed by two generated names such as
        // "video_false_90_<millis>.mp4". Each name reads the clock separately, so the two
        // timestamps can differ.
        return startRecord(path, "video_" + mirror + "_" + rotation + "_" + System.currentTimeMillis() + ".mp4",
                "thumbnail_" + mirror + "_" + rotation + "_" + System.currentTimeMillis() + ".jpg");
    }

    public int startRecord(String videoltem_Video_Path, String videoltem_Image_Path,String videoltem_Video_thumbnail_Path) {
        L.i("TMediaPlayer", "startRecord:" + videoltem_Video_Path);
        return player.startRecord(videoltem_Video_Path, videoltem_Image_Path, videoltem_Video_thumbnail_Path, 0, 1);
    }

    public void snapshot(String path, SnapshotCallback callback) {
        L.i("TMediaPlayer", "snapshot path:" + path);
        int rotation = monitorView != null? (int) monitorView.getRotation() : 0;
        // path is concatenated directly and so must end with its own separator. For example,
        // "dir/" gives "dir/snapshot_false_0_<millis>.png".
        String name = path + "snapshot_" + mirror + "_" + rotation + "_" + System.currentTimeMillis() + ".png";
        snapshotToFile(path, name, callback);

    }

    public void snapshotToFile(String path, String name, SnapshotCallback callback) {
        L.i("TMediaPlayer", "snapshot path:" + path);
        // Stored before the player call so that onReceiveRunningInfo can answer it later.
        this.snapshotCallback = callback;
        L.i("TMediaPlayer", "snapshot name:" + name);
        int ret = player.snatShot(name);
        // A negative return fails at once and clears the callback. A non-negative return leaves it
        // pending for the running-info event.
        if (ret < 0) {
            L.i("TMediaPlayer", "snapshot ret:" + ret);
            if (snapshotCallback != null) {
                snapshotCallback.onFail(-1, "snapshot error");
                snapshotCallback = null;
            }
        }
    }

    @Override
    public void onReceiveRunningInfo(ThingRunningInfo runningInfo) {
        L.i("TMediaPlayer", "onReceiveRunningInfo runningInfo:" + runningInfo.toString());
        // Only running info of type 7 completes a pending snapshot; other types are just logged.
        // An ulError of 0 reports success, and any other value reports onFail with -1.
        if (runningInfo.ulRunInfoType == 7 && snapshotCallback != null) {
            if (runningInfo.ulError == 0) {
                L.i("TMediaPlayer", "snapshot is ok");
                snapshotCallback.onSuccess(0);
            } else {
                L.i("TMediaPlayer", "snapshot is error");
                snapshotCallback.onFail(-1, "snapshot error");
            }
            // Cleared after either outcome, so each request is answered once.
            snapshotCallback = null;
        }
    }

    @Override
    public void onReceiveVideoFrame(ByteBuffer frame, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo videoFrameInfo) {
        // Every frame that has info passes its nTimeStamp to the play-time listener.
        if (videoFrameInfo != null && this.playTimeCallback != null) {
            this.playTimeCallback.onPlayTime(videoFrameInfo.nTimeStamp);
        }

        // lastFrameTime is set after every frame, with or without info, and is never reset. So the
        // start-stream callback fires at most once per instance, and only if the first frame
        // received carries info.
        if (lastFrameTime == 0 && videoFrameInfo != null) {
                L.i("TMediaPlayer", "=====startStreamCallback run=====");
                if(startStreamCallback != null)
                    startStreamCallback.run();

        }
        lastFrameTime = System.currentTimeMillis();

        if (monitorView != null && videoFrameInfo != null) {
            new StringBuilder().append("videoFrameInfo =====>").append(videoFrameInfo);
            float angle = videoFrameInfo.angle_;
            // Rotation is updated through post on the view, and only when the frame's angle
            // differs from the view's current rotation.
            if(monitorView.getRotation() != angle) {
                L.i("TMediaPlayer", "isMirror:" + mirror + ",current angle:" + angle);
                // The posted Runnable captures this local, so it still targets the same view even
                // if destroy later nulls monitorView.
                final YUVMonitorTextureView view = monitorView;
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setRotation(angle);
                    }
                });
            }
            // Width and height come from the frame info, and the Y, U and V buffers are passed on
            // as received.
            monitorView.updateFrameYUVData(frame, u, v, videoFrameInfo.nWidth, videoFrameInfo.nHeight);
        }
    }

    /**
     * 0 means no frame has arrived yet.
     */
    private long lastFrameTime = 0;

    public void setProperty(String key, String value) {
        player.setProperty(key, value);
    }

    public void setProperties(Map<String, Object> param) {
        if (param == null) {
            L.e("TMediaPlayer", "setProperty param is null");
            return;
        }

        if (param.containsKey("isHideTip")) {
            Object isHideTip = param.get("isHideTip");
            // The raw value is compared with the string "true", so only that exact string sets
            // hideTip. A Boolean true gives false, and a null value throws NullPointerException.
            hideTip = isHideTip.equals("true");
            L.i("TMediaPlayer", "setProperty isHideTip:" + hideTip);
        }

        // Every entry, including isHideTip, is also sent to the player as a String.valueOf string.
        // Entries with a null key or value are skipped with an error log.
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            if (player != null) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    L.i("TMediaPlayer", "setProperty key:" + entry.getKey() + ", value:" + entry.getValue());
                    player.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
                } else {
                    L.e("TMediaPlayer", "setProperty key or value null");
                }
            } else {
                L.e("TMediaPlayer", "setProperty mediaPlayer is null");
            }
        }
    }

    public void setPlayerView(RTSPMediaPlayerView view) {
        if (view == null) {
            L.e("TMediaPlayer", "mediaPlayerView is null");
            return;
        }

        view.setVisibilityCallback(new RTSPMediaPlayerView.VisibilityCallback() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (visibility == View.VISIBLE) {
                    L.i("TMediaPlayer", "RTSPMediaPlayerView VISIBLE");
                } else if (visibility == View.GONE) {
                    L.i("TMediaPlayer", "RTSPMediaPlayerView GONE");
                } else if (visibility == View.INVISIBLE) {
                    L.i("TMediaPlayer", "RTSPMediaPlayerView INVISIBLE");
                }
            }
        });
        // Frames are drawn into the view returned by getmMonitor. The visibility callback
        // registered above only logs.
        monitorView = view.getmMonitor();
    }

    public void setMirror(boolean mirror) {
        L.i("TMediaPlayer", "setMirror:" + mirror);
        this.mirror = mirror;
        // Also forwarded to the player as "true" or "false".
        setProperty("mirror", String.valueOf(mirror));
    }



    public void setScale(float scale) {
        L.i("TMediaPlayer", "setMScale: " + scale);
        // Scaling applies only to the view. It has no effect until setPlayerView has supplied one.
        if (monitorView != null) {
            monitorView.setMScale(scale);
        }
    }

    public synchronized void addResultCallback(IRTSPResultCallback RTSPResultCallback) {

    }

    public interface SnapshotCallback {
        void onSuccess(int ret);
        void onFail(int errCode, String msg);
    }

    public interface DeviceDisconnectCallback {
        void run();
    }

    public void setDeviceDisconnectCallback(DeviceDisconnectCallback disconnectCallback) {
    }

    public interface OnPlayTimeCallback {
        void onPlayTime(long time);
    }
    public synchronized void removeResultCallback(IRTSPResultCallback RTSPResultCallback) {

    }

    public void setOnPlayTimeCallback(OnPlayTimeCallback playTimeCallback) {
        this.playTimeCallback = playTimeCallback;
    }

    public interface StartStreamCallback {
        void run();
    }
    public void setStartStreamCallback(StartStreamCallback callback) {
        this.startStreamCallback = callback;
    }
}
