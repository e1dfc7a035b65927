/*
 * Plays a device's local-network RTSP stream on top of TMediaPlayer. It uses the device id stored
 * by setPlayUrl to look up the device and to send it LAN commands through sendCmdByLan. The calls
 * are meant to go in this order: setPlayUrl; addResultCallback, which pushes this instance's
 * random password to the device; removeResultCallback, which asks the device to start the stream
 * and retries opening the RTSP URL on a timer; then startPlay. Two timers hold shared state:
 * openTimer for the open retries and checkTimer for the video-loss watchdog, and destroy cancels
 * both.
 */
package com.calverex.smart.plugin.tunirtspmediamanager.utils;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.enums.FrameTypeEnum;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.mediaplayer.ThingMediaPlayer;
import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.plugin.tunirtspmediamanager.view.IRTSPResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class TRTSMediaPlayer extends TMediaPlayer {

    /**
     * Run when the stream is judged lost: after the password command fails, on a running-info
     * error, or when the watchdog sees no video. destroy clears it.
     */
    protected DeviceDisconnectCallback disconnectCallback;
    private DeviceBean deviceBean = null;

    /**
     * Repeating timer that retries opening the stream. It is replaced on each successful start
     * command and cancelled on success, after the last retry, on an exception, or in destroy.
     */
    Timer openTimer;
    private String devId;

    /**
     * Attempts left before opening is reported as failed. It is reset to 5 whenever an open cycle
     * starts or ends. Because it is volatile, writes from the openTimer thread are seen by other
     * threads.
     */
    volatile int openRetryCount = 5;

    /**
     * > 0 表示有接收到视频数据, 丢失超过设定时长，则断开连接
     * <= 0 表示没有接收到视频数据, 无需主动断开, 由超时机制去处理
     */
    private long receiveVideoTime = 0;

    /**
     * Set after the first running-info error so disconnectCallback fires only once;
     * addResultCallback clears it for the next session.
     */
    private final AtomicBoolean runningInfoError = new AtomicBoolean(false);

    /**
     * Watchdog timer started by enableAudio and stopped by stopPlay, by destroy, or by itself once
     * it reports a loss.
     */
    private Timer checkTimer;

    /**
     * Fixed for the life of this instance. addResultCallback sends it to the device and
     * removeResultCallback puts it into the RTSP URL, so both must run on the same instance.
     */
    private final String password = createPassword();

    /**
     * Pending result of removeResultCallback. Every path that answers it then sets it to null, so
     * each request is answered at most once.
     */
    IRTSPResultCallback openCallback;
    /**
     * Pending result of addResultCallback; it is nulled after its single answer, as openCallback
     * is.
     */
    private IRTSPResultCallback initCallback;

    public TRTSMediaPlayer(@NonNull ThingMediaPlayer mediaPlayer) {
        super(mediaPlayer);
    }

    /**
     * Builds an 8-character password of decimal digits, each drawn with SecureRandom.nextInt(10),
     * for example "40172953", which gives 10^8 possible values.
     */
    private static String createPassword() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * When the device plugin service is absent, the callback gets an error so callers waiting on
     * it still get a reply.
     */
    public static void sendCmdByLan(String devId, JSONObject cmd, IResultCallback callback) {
        IThingDevicePlugin  devicePlugin;
        devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            L.e("TRTSMediaPlayer", "sendCMDByLan : no devicePlugin");
            if (callback != null) {
                callback.onError("11005", "no devicePlugin");
            }
            return;
        }
        // The command goes out as a LAN control frame of type FRM_LAN_EXT_STREAM, and the caller's
        // callback is handed straight to the plugin to receive the outcome.
        devicePlugin.getFenriRaDeviceInstance().lanControl(devId, cmd, FrameTypeEnum.FRM_LAN_EXT_STREAM.type, callback);
    }

    /**
     * Prepares a session. It resets the video-loss marker and the running-info flag, loads the
     * device for devId and requires it to have an HgwBean, then sends lan_stream_set_name_pwd
     * carrying this instance's password. initCallback gets either onSuccess(0) or the error.
     */
    @Override
    public synchronized void addResultCallback(IRTSPResultCallback resultCallback) {
        L.i("TRTSMediaPlayer", "initStream");
        receiveVideoTime = 0;
        L.i("TRTSMediaPlayer", "====== ReceiveVideoTime = 0L ======");
        this.initCallback = resultCallback;
        runningInfoError.set(false);
        // The device is looked up only when context is set. Otherwise any deviceBean kept from an
        // earlier call is used, and a null one reports an error.
        if (context != null) {
            deviceBean = BusinessInjectManager.c().b().getDeviceBean(devId);
        }
        if (null == deviceBean) {
            L.e("TRTSMediaPlayer", "dev is null");
            if (this.initCallback != null) {
                this.initCallback.onError("11005", "deviceBean is null");
                this.initCallback = null;
            }
            return;
        }
        if (deviceBean.getHgwBean() != null) {
            L.i("TRTSMediaPlayer", "getHgwBean: " + deviceBean.getHgwBean().toString());
        } else {
            if (this.initCallback != null) {
                this.initCallback.onError("11005", "device is not local online");
                this.initCallback = null;
            }
            L.i("TRTSMediaPlayer", "getHgwBean is null");
            return;
        }

        // CMDCreator wraps the password in an auth payload, then wraps that payload in a request
        // named lan_stream_set_name_pwd.
        JSONObject pwd = CMDCreator.createAuthCommand(this.password);
        JSONObject cmd = CMDCreator.createRequestCommand("lan_stream_set_name_pwd", pwd);
        sendCmdByLan(devId, cmd, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e("TRTSMediaPlayer", "LAN_STREAM_SET_NAME_PWD : " + code + ", error:" + error);
                if (TRTSMediaPlayer.this.initCallback != null) {
                    TRTSMediaPlayer.this.initCallback.onError(code, error);
                    TRTSMediaPlayer.this.initCallback = null;
                }

                // On failure the session ends at once: besides the error reported above,
                // disconnectCallback runs and the base player is released.
                if (disconnectCallback != null) {
                    disconnectCallback.run();
                }
                L.w("TRTSMediaPlayer", "closeStream");
                TRTSMediaPlayer.super.release();
            }

            @Override
            public void onSuccess() {
                L.i("TRTSMediaPlayer", "LAN_STREAM_SET_NAME_PWD : success");
                if (TRTSMediaPlayer.this.initCallback != null) {
                    TRTSMediaPlayer.this.initCallback.onSuccess(0);
                    TRTSMediaPlayer.this.initCallback = null;
                }
            }
        });
    }

    /**
     * Tears down after the base player: cancels both timers and drops every callback and the
     * cached device, so the next session must look the device up again.
     */
    @Override
    public void destroy() {
        super.destroy();
        disconnectCallback = null;
        deviceBean = null;
        if (null != openTimer) {
            openTimer.cancel();
            openTimer = null;
        }
        if (null != checkTimer) {
            checkTimer.cancel();
            checkTimer = null;
        }

        openCallback = null;
        initCallback = null;
    }

    @Override
    public synchronized void removeResultCallback(IRTSPResultCallback resultCallback) {
        this.openCallback = resultCallback;
        L.i("TRTSMediaPlayer", "openStream");
        // Reuses the device cached by addResultCallback and falls back to a fresh lookup.
        if (null == deviceBean) {
            deviceBean = BusinessInjectManager.c().b().getDeviceBean(devId);
        }
        if (null == deviceBean) {
            if (this.openCallback != null) {
                this.openCallback.onError("11005", "device is not exist");
                this.openCallback = null;
            }
            return;
        }
        HgwBean hgwBean = deviceBean.getHgwBean();
        if (hgwBean == null) {
            L.e("TRTSMediaPlayer", "dev no HgwBean");
            if (this.openCallback != null) {
                this.openCallback.onError("11005", "device is not local online");
                this.openCallback = null;
            }
            return;
        }
        String ip = hgwBean.getIp();
        if (TextUtils.isEmpty(ip)) {
            L.e("TRTSMediaPlayer", "ip or pwd is null");
            if (this.openCallback != null) {
                this.openCallback.onError("11005", "ip or pwd is null");
                this.openCallback = null;
            }
            return;
        }

        String url = String.format("rtsp://%s:%s@%s:%s/stream_0", "rtsp", this.password, ip, "8554");
        new StringBuilder().append("url :").append(url);

        JSONObject url_cmd = CMDCreator.createUrlCommand("stream_0");
        JSONObject cmd = CMDCreator.createRequestCommand("lan_stream_start",url_cmd);
        sendCmdByLan(devId, cmd, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e("TRTSMediaPlayer", "LAN_STREAM_START : " + code + error);
                if (TRTSMediaPlayer.this.openCallback != null) {
                    TRTSMediaPlayer.this.openCallback.onError(code, error);
                    TRTSMediaPlayer.this.openCallback = null;
                }
            }

            @Override
            public void onSuccess() {
                L.i("TRTSMediaPlayer", "sendCMDByLan stream_0: success");
                // Cancels any timer left from an earlier start, so only one retry loop runs at a
                // time.
                if (null != openTimer) {
                    openTimer.cancel();
                    openTimer = null;
                }

                openRetryCount = 5;
                openTimer = new Timer();
                // The first attempt runs 500 ms after the start command succeeds, then one every
                // 2000 ms. With five negative results, attempts run at 0.5, 2.5, 4.5, 6.5 and 8.5
                // s, and the last one reports failure with the result as its code.
                openTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        L.w("TRTSMediaPlayer", "openTimer run");
                        try {
                            // The result of setDataSource alone decides success; prepare is called
                            // after it whatever that result is.
                            int result = TRTSMediaPlayer.super.setDataSource(url);
                            TRTSMediaPlayer.super.prepare();
                            L.w("TRTSMediaPlayer", "openStream result: " + result);
                            if (result >= 0) {
                                L.i("TRTSMediaPlayer", "LAN_STREAM_START : success");
                                if (TRTSMediaPlayer.this.openCallback != null) {
                                    TRTSMediaPlayer.this.openCallback.onSuccess(result);
                                    TRTSMediaPlayer.this.openCallback = null;
                                }

                                // Resetting the count and cancelling the timer end the loop; the
                                // task keeps no other state between runs.
                                openRetryCount = 5;
                                if (null != openTimer) {
                                    openTimer.cancel();
                                    openTimer = null;
                                }
                            } else {
                                openRetryCount--;
                                if (openRetryCount <= 0) {
                                    L.e("TRTSMediaPlayer", "LAN_STREAM_START : openStream failed");
                                    if (TRTSMediaPlayer.this.openCallback != null) {
                                        TRTSMediaPlayer.this.openCallback.onError(String.valueOf(result), "openStream failed");
                                        TRTSMediaPlayer.this.openCallback = null;
                                    }
                                    openRetryCount = 5;
                                    if (null != openTimer) {
                                        openTimer.cancel();
                                        openTimer = null;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception ends the loop at once, without using up the remaining
                            // retries.
                            L.e("TRTSMediaPlayer", e.getMessage());
                            if (TRTSMediaPlayer.this.openCallback != null) {
                                TRTSMediaPlayer.this.openCallback.onError("11005", "openStream failed");
                                TRTSMediaPlayer.this.openCallback = null;
                            }
                            openRetryCount = 5;
                            if (null != openTimer) {
                                openTimer.cancel();
                                openTimer = null;
                            }
                        }
                    }
                }, 500, 2000);
            }
        });
    }

    @Override
    public void setDeviceDisconnectCallback(DeviceDisconnectCallback disconnectCallback) {
        this.disconnectCallback = disconnectCallback;
    }

    @Override
    public void setPlayUrl(String playUrl) {
        devId = playUrl;
    }

    /**
     * Only running info with ulError 1 and ulRunInfoType 6 counts as a stream failure; the base
     * class still sees every report first.
     */
    @Override
    public void onReceiveRunningInfo(ThingRunningInfo runningInfo) {
        super.onReceiveRunningInfo(runningInfo);
        if (runningInfo.ulError == 1 && runningInfo.ulRunInfoType == 6) {
            if (runningInfoError.get()) {
                L.w("TRTSMediaPlayer", "isRunningInfoError is true");
                return;
            }
            if (disconnectCallback != null) {
                L.i("TRTSMediaPlayer", "callback run");
                disconnectCallback.run();
            }
            runningInfoError.set(true);
        }
    }


    /**
     * Names the file after the view's mirror, rotation and hideTip state plus a timestamp, for
     * example rtsp_snapshot_<mirror>_90_<hideTip>_<millis>.png for a view rotated 90 degrees.
     * Mini-app paths instead get a .jpg name built from devId, updateTime and rotation.
     */
    @Override
    public void snapshot(String fileDir, SnapshotCallback callback) {
        int rotation = 0;
        if (monitorView != null) {
            rotation = (int) monitorView.getRotation();
        }
        long updateTime = System.currentTimeMillis();
        String localFileName = fileDir + "rtsp_snapshot_" + mirror + "_" + rotation + "_" + hideTip + "_" + System.currentTimeMillis() + ".png";
        boolean checkMiniApp = FileReadUtil.isMiniAppPath(fileDir);
        L.i("TRTSMediaPlayer", "checkFormMiniApp:" + checkMiniApp);
        if (checkMiniApp) {
            localFileName = fileDir + "rtsp_" + devId + "_snapshot_image_time_" + updateTime + "_" + rotation + ".jpg";
        }
        super.snapshotToFile(fileDir, localFileName, callback);
    }

    /**
     * Plays through enableAudio(false), which also starts the watchdog.
     */
    @Override
    public int startPlay() {
        return enableAudio(false);
    }

    /**
     * Sets the priv_mjpeg property from the flag, restarts the video-loss watchdog, then starts
     * base playback.
     */
    @Override
    public int enableAudio(boolean enable) {
        L.i("TRTSMediaPlayer", "startPlay supportGyro:" + enable);

        setProperty("priv_mjpeg", String.valueOf(enable));
        // A loss is declared only once video has been seen (receiveVideoTime > 0) and more than 10
        // s have passed since. For example, a last frame at T and a check at T+12 s give loseTime
        // 12000 and end the session.
        TimerTask checkTask = new TimerTask() {
            public void run() {
                long currentTime = System.currentTimeMillis();
                long loseTime = currentTime - receiveVideoTime;
                if (receiveVideoTime > 0 && loseTime > 10 * 1000) {
                    L.e("TRTSMediaPlayer", "ReceiveVideoTime:" + loseTime);
                    if (disconnectCallback != null) {
                        L.i("TRTSMediaPlayer", "disconnectCallback run");
                        disconnectCallback.run();
                    }
                    // After reporting, it releases the base player and stops the watchdog, so the
                    // callback fires once.
                    TRTSMediaPlayer.super.release();
                    if (null != checkTimer) {
                        checkTimer.cancel();
                        checkTimer = null;
                    }
                } else {
                    L.i("TRTSMediaPlayer", "ReceiveVideoTime time is ok: " + loseTime);
                }
            }
        };
        // Any earlier watchdog is cancelled first, so repeated calls keep a single one running.
        if (null != checkTimer) {
            checkTimer.cancel();
            checkTimer = null;
        }
        checkTimer = new Timer();
        // The first check runs 10 s after play starts and then every 5 s, so a loss is seen
        // between 10 and 15 s after the last frame.
        checkTimer.schedule(checkTask, 10 * 1000, 5 * 1000);

        return super.startPlay();
    }

    /**
     * Builds matching mp4 and thumbnail names that share one timestamp, for example
     * video_<mirror>_0_<millis>.mp4 and thumbnail_<mirror>_0_<millis>.jpg. Mini-app paths use
     * names built from devId instead.
     */
    @Override
    public int startRecordAuto(String filePath) {
        L.i("TRTSMediaPlayer", "startRecord:" + filePath);
        int rotation = 0;
        if (monitorView != null) {
            rotation = (int) monitorView.getRotation();
        }
        long updateTime = System.currentTimeMillis();
        String mp4FileName = "video_" + mirror + "_" + rotation + "_" + updateTime + ".mp4";
        String jpegFileName = "thumbnail_" + mirror + "_" + rotation + "_" + updateTime + ".jpg";
        boolean checkMiniApp = FileReadUtil.isMiniAppPath(filePath);
        L.i("TRTSMediaPlayer", "startRecord checkMiniApp: " + checkMiniApp);
        if (checkMiniApp) {
            mp4FileName = "rtsp_" + devId + "_real_video_time_" + updateTime + "_duration.mp4";
            jpegFileName = "rtsp_" + devId + "_thumbnail_video_time_" + updateTime + ".jpg";
        }
        L.i("TRTSMediaPlayer", "mp4FileName: " + mp4FileName + ", thumbnailFileName:" + jpegFileName);
        return super.startRecord(filePath, mp4FileName, jpegFileName);
    }

    /**
     * Stops the watchdog before base playback stops, so a later gap in video is not taken as a
     * loss.
     */
    @Override
    public int stopPlay() {
        L.i("TRTSMediaPlayer", "stopPlay");
        if (null != checkTimer) {
            checkTimer.cancel();
            checkTimer = null;
        }
        return super.stopPlay();
    }
}
