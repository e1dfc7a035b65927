/*
 * Adapts a P2P camera client to the generic P2PCamera interface, driving live preview, recorded
 * playback, talk, mute, snapshots, recording and video definition. connect() fetches camera info
 * from the cloud, derives the channel password from it and the device local key, and opens the
 * session. The listener then starts live channel 0, whose success enters and starts a separate
 * playback channel and queries audio format, QVGA and definition before connect success is
 * reported. Playback control commands go out on the live channel index, while playback video and
 * audio are shown and heard on the playback channel index. Most device commands run on a shared
 * executor, and per-mode mute and talk flags are saved and reapplied when switching between
 * preview and playback.
 */
package com.tuya.cameralib.sdk.tutk;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CameraListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.Packet;
import com.tuya.cameralib.R;
import com.tuya.cameralib.sdk.bean.CameraInfoBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.cameralib.sdk.bussiness.CameraBusiness;
import com.tuya.cameralib.sdk.operate.p2p.P2PCamera;
import com.tuya.cameralib.sdk.util.CameraUtils;
import com.tuya.smart.android.base.executor.TuyaExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.tutk.MyCamera;
import com.calverex.tutk.OnTutkCameraListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TutkCamera extends P2PCamera {
    public static final String TAG = "TutkCamera";
    /**
     * Client for the device session; created in the constructor and again by connect() after
     * disconnect() has set it to null.
     */
    private MyCamera mTutkCamera;
    /**
     * Channel password computed in connect() from the cloud password and device local key; reused
     * with user "admin" to start both the live and the playback channel, so it must be set before
     * connectSuccess fires.
     */
    private String mPwd;
    /**
     * Only stored by setCameraMode(); nothing here reads it.
     */
    private int mCameraMode = 0;

    private boolean mIsDuplex = true;//监听时对讲
    /**
     * Surface view that renders video; inflated in connect(), attached to either the live or the
     * playback channel, and null after disconnect().
     */
    private Monitor mViewMediaCodecMonitor;
    private boolean isRunSoft = true;
    private final int mLiveChannelIndex = 0;
    /**
     * Set by onPlaybackEnterSuccess from the device reply; stays -1 until the playback channel has
     * been entered.
     */
    private int mPlaybackChannelIndex = -1;
    /**
     * Saved from isMuting() when preview stops and reapplied by resumePreview, so the preview mute
     * choice survives a switch to playback and back.
     */
    private boolean isPreviewMute = true;  //静音，默认是静音
    private boolean isPlayBackMute = true;  //回放时：静音，默认是静音
    /**
     * Saved in stopPreviewNow; when true, resumePreview restarts talk.
     */
    private boolean isPreviewTalk = false;//预览时的对讲状态
    private Context mContext;
    private CameraBusiness mCameraBusiness;
    private int mCurrentChannel = -1;  //-1 为初始状态
    /**
     * Set once the playback channel reports start success; playbackStart refuses to run until
     * then.
     */
    private boolean mIsPlaybackChanelOpenSuccess = false;
    /**
     * Last definition confirmed by the device; changed only in onDefinitionStatusCallback and read
     * by isHDOn.
     */
    private OnTutkCameraListener.ORDER_DEFINITION mDefinition = OnTutkCameraListener.ORDER_DEFINITION.NORMAL;

    /**
     * Creates the client and hooks the listener, but no network work happens until connect(); the
     * view is not created here, so generateCameraView returns null before connect().
     */
    public TutkCamera(Context context, DeviceBean deviceBean) {
        super(deviceBean);
        mTutkCamera = new MyCamera();
        mContext = context;
        mTutkCamera.setOnTutkCameraListener(mOnTutkCameraListener);
        mCameraBusiness = new CameraBusiness();
    }

    @Override
    public void isDuplex(boolean isDuplex) {
        mIsDuplex = isDuplex;
    }

    /**
     * Receives every session event; its callbacks chain the connect sequence (session, live
     * channel, playback channel) and turn device replies into the parent's notify calls and
     * caches.
     */
    private OnTutkCameraListener mOnTutkCameraListener = new OnTutkCameraListener() {

        @Override
        public void connectSuccess() {
            Log.d(TAG, "connectSuccess.....start channel " + mLiveChannelIndex + "...");
            // The live channel starts only after the session connects; its start-success callback
            // continues the setup.
            mTutkCamera.start(mLiveChannelIndex, "admin", mPwd);
        }

        @Override
        public void connectFail(String errorCode, String errorMsg) {
            notifyConnectFail(errorCode, errorMsg);
        }

        @Override
        public void onChannelOtherStatus(int errorCode) {
            Log.d(TAG, "onChannelOtherStatus...errorCode " + errorCode);
            // Only status 5 is reported, as a connect failure with a wrong-password message; other
            // codes are only logged.
            switch (errorCode) {
                case 5:
                    notifyConnectFail(String.valueOf(errorCode), "wrong password");
                    break;

            }
        }

        @Override
        public void onChannelStartSuccess(int channelId) {
            Log.d(TAG, "onChannelStartSuccess....." + channelId);
            // Live channel start runs the rest of setup on the executor; connect success is
            // reported once the playback-enter request and the three queries have been issued, not
            // after their replies arrive.
            if (channelId == mLiveChannelIndex) {
                TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        requestPlaybackDataAndChannel();
                        mTutkCamera.commandGetAudioOutFormatWithChannel(mLiveChannelIndex);
                        mTutkCamera.commandGetQVGAWithChannel(mLiveChannelIndex);
                        mTutkCamera.commandDefinitionQuery(mLiveChannelIndex);
                        notifyConnectSuccess();
                    }
                });
            } else if (channelId == mPlaybackChannelIndex) {
                mIsPlaybackChanelOpenSuccess = true;
            }
        }

        @Override
        public void onPlaybackEnterSuccess(int chanel) {
            // The device chooses the playback channel number; it is stored before starting so
            // onChannelStartSuccess can recognise this channel.
            mPlaybackChannelIndex = chanel;
            mTutkCamera.start(mPlaybackChannelIndex, "admin", mPwd);
        }

        @Override
        public void onPlaybackEnterFail(String errorCode, String errorMsg) {
            notifyConnectFail(errorCode, errorMsg);
        }

        @Override
        public void onPlaybackStartSuccess() {
            showPlaybackView();
            // mBackdataStartTime holds seconds, set by playbackStart or playbackSeek2; multiplying
            // by 1000L makes the product a long, so the millisecond value cannot overflow int.
            notifyPlaybackStartSuccess(mBackdataStartTime * 1000L);
        }


        @Override
        public void onPlaybackPauseFail(String errorCode, String errorMsg) {

        }

        @Override
        public void onPlaybackResumeSuccess() {
            showPlaybackView();
            notifyPlaybackResumeSuccess();
        }

        @Override
        public void onPlaybackResumeFail(String errorCode, String errorMsg) {
            notifyPlaybackResumeFail(errorCode, errorMsg, 0);
        }

        @Override
        public void onPlaybackStartFail(String errorCode, String errorMsg) {
            L.d(TAG, "onPlaybackStartFail errorCode " + errorCode + " errorMsg " + errorMsg);
            notifyPlaybackStartFail(errorCode, errorMsg, 0);
        }

        @Override
        public void onPlaybackPauseSuccess() {
            Log.d(TAG, "onPlaybackPauseSuccess...");
            notifyPlaybackPauseSuccess();
        }

        @Override
        public void onQueryPlaybackDataByMonth(byte[] data) {

            // A reply shorter than the 4-byte year and month header caches nothing but still
            // reports completion.
            if (data == null || data.length < 4) {
                notifyRequestPlaybackMonthDataSuccess(false);
            } else {
                byte[] daybyte = new byte[4];
                // Layout: little-endian short year at offset 0, short month at offset 2, then a
                // 32-bit day mask from offset 4.
                short year = Packet.byteArrayToShort_Little(data, 0);
                short month = Packet.byteArrayToShort_Little(data, 2);
                String yearAndMonth;
                // The month is zero-padded to two digits for the cache key, so month 3 gives the
                // year digits followed by "03", and month 11 the year followed by "11".
                if (month < 10) {
                    yearAndMonth = String.valueOf(year) + "0" + String.valueOf(month);
                } else {
                    yearAndMonth = String.valueOf(year) + String.valueOf(month);
                }
                // At most 4 mask bytes are copied; a shorter tail leaves the high bytes zero,
                // which reads as no recordings on those days.
                System.arraycopy(data, 4, daybyte, 0, Math.min(data.length - 4, daybyte.length));
                int day = Packet.byteArrayToInt_Little(daybyte);
                List<String> dayList = new ArrayList<>();
                //bit mask of the days that have recordings
                for (int i = 31; i > 0; i--) {
                    // Bit i marks day i; the loop runs from 31 down to 1, so bit 0 is never read
                    // and the list comes out in descending order. Example: mask 6 (bits 1 and 2)
                    // yields "02" then "01".
                    if ((1 << i & day) != 0) {
                        Log.d("TYUAStream", "i:  " + i);
                        if (i < 10) {
                            dayList.add("0" + String.valueOf(i));
                        } else {
                            dayList.add(String.valueOf(i));
                        }
                    } else {
                        Log.d("TYUAStream", "i:  " + i);
                    }
                }

                // The month is cached even when no bit is set, so an empty list means the month
                // was queried and has no recordings.
                mBackDataMonthCache.put(yearAndMonth, dayList);
                notifyRequestPlaybackMonthDataSuccess(false);
            }
        }

        @Override
        public void onQueryPlaybackDataByDay(byte[] data) {
            // Reply layout: a 4-byte little-endian count, then 4-byte little-endian start and end
            // times alternating, in seconds.
            ByteArrayInputStream dataStream = new ByteArrayInputStream(data);
            try {

                byte[] bytesdata = new byte[4];
                dataStream.read(bytesdata);
                int count = Packet.byteArrayToInt_Little(bytesdata);
                List<TimePieceBean> timePieceBeanList = new ArrayList<>();
                int i = 0;
                // Only a zero versus non-zero count matters; the number of pairs actually read
                // depends on the stream length.
                if (count == 0) {
                    notifyRequestPlaybackDayDataSuccess("none");
                } else {
                    TimePieceBean timePieceBean = null;
                    while (dataStream.read(bytesdata) != -1) {
                        // Even reads (i = 0, 2, ...) begin a new piece with its start time; odd
                        // reads set the end time and add the finished piece, so a trailing start
                        // without an end is dropped.
                        if (i % 2 != 0) {
                            //end time
                            Log.d("TYUAStream", "endTime " + Packet.byteArrayToInt_Little(bytesdata));
                            timePieceBean.setEndtime(Packet.byteArrayToInt_Little(bytesdata));
                            timePieceBeanList.add(timePieceBean);
                        } else {
                            //start time
                            timePieceBean = new TimePieceBean();
                            timePieceBean.setStarttime(Packet.byteArrayToInt_Little(bytesdata));
                            Log.d("TYUAStream", "startTime " + Packet.byteArrayToInt_Little(bytesdata));
                        }
                        i++;
                    }

                    // When no complete pair was read, "none" is reported, the same key as for a
                    // zero count.
                    if (timePieceBeanList == null || timePieceBeanList.isEmpty()) {
                        notifyRequestPlaybackDayDataSuccess("none");
                    } else {
                        // The first piece's start is widened to long before multiplying by 1000,
                        // then formatted as the day key; the list is cached under that key, and
                        // the key is passed on so playbackStart can look it up.
                        long time = (long) timePieceBeanList.get(0).getStarttime() * 1000;
                        String key = String.valueOf(CameraUtils.format(new Date(time), CameraUtils.FORMAT_ONE));
                        mBackDataDayCache.put(key, timePieceBeanList);
                        notifyRequestPlaybackDayDataSuccess(key);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    dataStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void onPlaybackEnd() {
            notifyPlaybackOver();
        }

        @Override
        public void onPlaybackMuteOperateSuccess(boolean isMuteOperate) {
            // Mute replies are applied only while playback data is playing; otherwise the reply is
            // ignored.
            if (mIsBackDataPlaying) {
                mIsMuting = isMuteOperate;
                notifyMuteSet(mIsMuting);
            }
        }

        @Override
        public void onPlaybackMuteOperateFail(boolean isMuteOperate, String errorCode, String errorMsg) {
            L.e(TAG, "onPlaybackMuteOperateFail isMuteOperate " + isMuteOperate + " errorCode " + errorCode);
        }

        @Override
        public void onDefinitionStatusCallback(boolean isQuery, ORDER_DEFINITION _definition) {
            Log.d(TAG, "onDefinitionStatusCallback isQuery " + isQuery + " ORDER_DEFINITION " + _definition);
            // A null definition is ignored and leaves mDefinition unchanged; isQuery decides
            // whether success is reported as a query result or as a completed set.
            if (_definition != null) {
                mDefinition = _definition;
                if (!isQuery) {
                    notifyHDSetSuccess();
                } else {
                    notifyHDReqSuccess();
                }
            }
        }

        @Override
        public void onDefinitionChangeCallback() {
            // When the device signals a definition change, it is queried again on the executor so
            // mDefinition follows the device.
            TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    mTutkCamera.commandDefinitionQuery(mLiveChannelIndex);
                }
            });
        }
    };

    /**
     * Asks the device to enter playback through the live channel; onPlaybackEnterSuccess then
     * supplies the playback channel index.
     */
    private void requestPlaybackDataAndChannel() {
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                mTutkCamera.commandPlaybackChannelEnter(mLiveChannelIndex);
            }
        });
    }

    /**
     * Runs on the executor. If playback is active, its audio is muted, playback is paused and its
     * view detached before live video is shown; the monitor is then attached to the live channel
     * and the saved preview mute and talk state is reapplied through resumePreview.
     */
    @Override
    public void startPreview() {
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "startPreview....mTutkCamera.startShow " + mLiveChannelIndex
                        + " isPlaybackStarting() " + isPlaybackStarting());
                // Playback commands use the live channel index, while listening and showing use
                // the playback channel index.
                if (isPlaybackStarting()) {
                    mTutkCamera.stopListening(mPlaybackChannelIndex);
                    mTutkCamera.commandPlaybackMute(mLiveChannelIndex, true);
                    mTutkCamera.commandPlaybackPause(mLiveChannelIndex);
                    mTutkCamera.stopShow(mPlaybackChannelIndex);
                    mViewMediaCodecMonitor.deattachCamera();
                }

                if (mTutkCamera != null)
                    mTutkCamera.startShow(mLiveChannelIndex, false, isRunSoft, false);

                // Preview success is reported only when a monitor exists; without one, live video
                // is started but nothing is notified.
                if (mViewMediaCodecMonitor != null) {
                    mViewMediaCodecMonitor.attachCamera(mTutkCamera, mLiveChannelIndex);
                    notifyStartPreviewSuccess();
                    resumePreview();
                }
            }
        });
    }

    /**
     * Called when playback starts or resumes: stops a running preview (saving its mute and talk
     * state), shows the playback channel, then restores the playback mute through resumePlayBack.
     */
    private void showPlaybackView() {
        Log.d(TAG, "showPlaybackView " + isPreviewOn() + " mPlaybackChannelIndex " + mPlaybackChannelIndex +
                " isMuting() " + isMuting());
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                if (isPreviewOn()) {
                    stopPreviewNow();
                }
                if (mTutkCamera != null)
                    mTutkCamera.startShow(mPlaybackChannelIndex, false, isRunSoft, false);

                if (mViewMediaCodecMonitor != null) {
                    mViewMediaCodecMonitor.attachCamera(mTutkCamera, mPlaybackChannelIndex);
                    resumePlayBack();
                }
            }
        });
    }

    /**
     * Requires the playback channel to be open; otherwise it fails at once on the calling thread
     * with code "100098". If the channel is open, it continues on the executor.
     */
    @Override
    public void playbackStart(final String dayKey) {
        L.d(TAG, "playbackStart ... dayKey " + dayKey + " mPlaybackChannelIndex " + mPlaybackChannelIndex + " "
                + mViewMediaCodecMonitor.isShown());
        if (!mIsPlaybackChanelOpenSuccess) {
            Log.e(TAG, "playbackStart mIsPlaybackChanelOpenSuccess is false...");
            notifyPlaybackStartFail("100098", "play chanel not ready..", 0);
            return;
        }

        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                //a paused playback is resumed instead of started again
                if (currentState == 2) {
                    mTutkCamera.commandPlaybackResume(mLiveChannelIndex);
                    return;
                }

                // dayKey must be a key stored by onQueryPlaybackDataByDay; an unknown key or an
                // empty list sends nothing and reports nothing.
                List<TimePieceBean> timePieceList = mBackDataDayCache.get(dayKey);

                if (timePieceList != null && !timePieceList.isEmpty()) {

                    // Playback begins at the start of the first listed piece: the play time is set
                    // equal to the start time, and that start is kept for the start-success
                    // timestamp.
                    TimePieceBean defaultPlayTime = timePieceList.get(0);
                    mBackdataStartTime = defaultPlayTime.getStarttime();
                    defaultPlayTime.setPlaytime(defaultPlayTime.getStarttime());
                    L.e(TAG, "playbackStart ...mBackdataStartTime  " + mBackdataStartTime);
                    // The piece is sent in the 12-byte play/start/end layout built by
                    // transformTimeBean2ByteArray.
                    mTutkCamera.commandPlaybackStart2(mLiveChannelIndex, transformTimeBean2ByteArray(defaultPlayTime));
                }
            }
        });
    }

    /**
     * Queues stopPreviewNow on the executor so the caller is not blocked.
     */
    @Override
    public void stopPreview() {
        L.d(TAG, "stopPreview....");
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                stopPreviewNow();
            }
        });
    }

    /**
     * Saves the current mute and talk flags into the preview fields first, so resumePreview can
     * restore them, then stops listening, speaking and showing on the live channel, detaches the
     * view and clears mIsMonitoring.
     */
    private void stopPreviewNow() {
        isPreviewMute = isMuting();
        isPreviewTalk = isTalkBacking();
        if (mTutkCamera != null) {
            mTutkCamera.stopListening(mLiveChannelIndex);
            mTutkCamera.stopSpeaking(mLiveChannelIndex);
            mTutkCamera.stopShow(mLiveChannelIndex);
        }
        if (mViewMediaCodecMonitor != null) {
            mViewMediaCodecMonitor.deattachCamera();
        }
        mIsMonitoring = false;
    }

    /**
     * Ignores position and size and returns the monitor inflated by connect(); it is null before
     * connect() and after disconnect().
     */
    @Override
    public SurfaceView generateCameraView(int startX, int startY, int width, int height) {
        return mViewMediaCodecMonitor;
    }

    @Override
    public void connect() {

        // Recreates the client if disconnect() cleared it, so connect() can be called again after
        // disconnect().
        if (mTutkCamera == null) {
            mTutkCamera = new MyCamera();
            mTutkCamera.setOnTutkCameraListener(mOnTutkCameraListener);
        }

        if (mViewMediaCodecMonitor == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            mViewMediaCodecMonitor = (Monitor) inflater.inflate(R.layout.tuya_camera_view, null);
        }

        // These monitor settings are applied on every connect(), including to a reused view.
        mViewMediaCodecMonitor.setMaxZoom(10f);
        mViewMediaCodecMonitor.enableDither(mTutkCamera.mEnableDither);
        mViewMediaCodecMonitor.setMonitorBackgroundColor(android.graphics.Color.WHITE);

        // The P2P connection needs the cloud record: on failure the business error is reported as
        // a connect failure, and on success the connect runs on the executor.
        mCameraBusiness.requestCameraInfo(mDeviceBean.getDevId(), new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraInfoBean bizResult, String apiName) {
                notifyConnectFail(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final CameraInfoBean bizResult, String apiName) {
                TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        String localkey = mDeviceBean.getLocalKey();
                        Log.d(TAG, "requestCameraInfo " + String.valueOf(bizResult));
                        // The password is the Base64 MD5 of the cloud password, "||" and the
                        // device local key; it is stored before connecting because connectSuccess
                        // reuses it to start channels.
                        mPwd = MD5Util.md5AsBase64(bizResult.getPassword() + "||" + localkey);
                        mTutkCamera.connect(bizResult.getP2pId(), mPwd);
                    }
                });
            }
        });

    }

    @Override
    public void disconnect() {
        if (mViewMediaCodecMonitor != null) {
            mViewMediaCodecMonitor.deattachCamera();
        }
        // The monitor and camera are both dropped here, so a later connect() inflates a new view
        // and creates a new camera object.
        mViewMediaCodecMonitor = null;

        // The client is unregistered as its own listener before the reference is dropped.
        if (mTutkCamera != null) {
            mTutkCamera.disconnect();
            mTutkCamera.unregisterIOTCListener(mTutkCamera);
        }
        mTutkCamera = null;
    }

    /**
     * The file path is savePath/fileName.png. The listener set here replaces any earlier one, and
     * success is reported from OnSnapshotComplete, not when setSnapshot returns.
     */
    @Override
    public void snapShoot(String savePath, final String fileName) {
        final String allPath = savePath + "/" + fileName + ".png";
        L.d(TAG, "snapShoot ... " + allPath);
        mTutkCamera.SetCameraListener(new CameraListener() {
            @Override
            public void OnSnapshotComplete() {
                L.d(TAG, "OnSnapshotComplete ... " + allPath);
                notifySnapSuccess(allPath);
            }
        });

        // Shoots the live channel while preview is on, otherwise the playback channel.
        if (isPreviewOn()) {
            mTutkCamera.setSnapshot(mContext, mLiveChannelIndex, allPath);
        } else {
            mTutkCamera.setSnapshot(mContext, mPlaybackChannelIndex, allPath);
        }
    }

    /**
     * Writes to savePath/fileName.mp4; the work runs on the executor.
     */
    @Override
    public void startRecord(String savePath, final String fileName) {
        final String allPath = savePath + "/" + fileName + ".mp4";
        Log.d(TAG, "startRecord ... " + allPath);
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // Audio listening starts on whichever channel is showing, passing the inverse of
                // that mode's stored mute flag, before recording begins.
                if (isPreviewOn()) {
                    mTutkCamera.startListening(mLiveChannelIndex, !isPreviewMute);
                } else {
                    mTutkCamera.startListening(mPlaybackChannelIndex, !isPlayBackMute);
                }
                Log.d(TAG, "call startRecording... ");
                // On success a thumbnail is set for the file and success is reported with the
                // path; on failure an empty error code is reported.
                if (mTutkCamera.startRecording(allPath, true)) {
                    Log.d(TAG, "temp temp temp ... ");
                    mTutkCamera.setThumbnailPath(allPath, mContext);
                    Log.d(TAG, "startRecording  over ... ");
                    notifyStartRecordSuccess(allPath);
                } else {
                    Log.d(TAG, "startRecord ... fail..");
                    notifyStartRecordFail("", "unknown error.");
                }
            }
        });
    }

    /**
     * ret 1 stops recording on the calling thread and reports nothing; any other value queues the
     * stop on the executor and reports the stop straight away, before the queued stop has run.
     */
    @Override
    public void stopRecord(int ret) {
        if (ret == 1) {
            mTutkCamera.stopRecording();
        } else {

            TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    if (mTutkCamera.stopRecording()) {
                    }
                }
            });

            notifyStartRecordStop("");
        }
    }

    /**
     * Speaking always starts on the live channel. Echo cancelling is used only when preview audio
     * is on in duplex mode; in simplex mode listening is stopped and mute is reported, so the two
     * directions never run together.
     */
    @Override
    public void startTalk() {
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                mTutkCamera.startSpeaking(mLiveChannelIndex);
                if (!isPreviewMute && mIsDuplex) {
                    mTutkCamera.startAcousticEchoCanceler();
                }

                if (!mIsDuplex) {
                    mTutkCamera.stopListening(mLiveChannelIndex);
                    isPreviewMute = true;
                    notifyMuteSet(isPreviewMute);
                }

                notifyStartTalkSuccess();
            }
        });
    }

    @Override
    public void stopTalk() {
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                mTutkCamera.stopSpeaking(mLiveChannelIndex);
                // The echo canceler is stopped under the same unmuted condition that startTalk
                // used to start it.
                if (!isPreviewMute) {
                    mTutkCamera.stopAcousticEchoCanceler();
                }
                notifyStopTalk();
            }
        });
    }

    @Override
    public void enableMute(boolean isMute) {
        Log.d(TAG, "enableMute " + isMute + " isPreviewOn() " + isPreviewOn());
        // Preview mute is applied and reported at once; playback mute is applied locally and sent
        // to the device, and it is reported when onPlaybackMuteOperateSuccess arrives.
        if (isPreviewOn()) {
            enablePreviewMute(isMute);
            notifyMuteSet(isMute);
        } else {
            enablePlaybackMute(isMute);
            mTutkCamera.commandPlaybackMute(mLiveChannelIndex, isMute);
        }
    }

    /**
     * Stores the flag, then stops or starts audio listening on the live channel to match it.
     */
    private void enablePreviewMute(boolean isMute) {
        isPreviewMute = isMute;
        if (isPreviewMute) {
            mTutkCamera.stopListening(mLiveChannelIndex);
        } else {
            mTutkCamera.startListening(mLiveChannelIndex, true);
            if (!mIsDuplex) {

                //单工模式下，打开音频就要关闭音频输出。
                mTutkCamera.stopSpeaking(mLiveChannelIndex);
                notifyStopTalk();
            }
        }
    }

    /**
     * Mirrors enablePreviewMute for the playback channel; when unmuting, it also tells the device
     * through the live channel index.
     */
    private void enablePlaybackMute(boolean isMute) {
        isPlayBackMute = isMute;
        if (isPlayBackMute) {
            mTutkCamera.stopListening(mPlaybackChannelIndex);
        } else {
            mTutkCamera.startListening(mPlaybackChannelIndex, true);
            mTutkCamera.commandPlaybackMute(mLiveChannelIndex, isPlayBackMute);
        }
    }

    /**
     * Reapplies and reports the preview mute saved by stopPreviewNow, and restarts talk if it was
     * active.
     */
    private void resumePreview() {
        enablePreviewMute(isPreviewMute);
        notifyMuteSet(isPreviewMute);
        if (isPreviewTalk) {
            startTalk();
        }
    }

    /**
     * Reapplies and reports the stored playback mute when the playback view is shown.
     */
    private void resumePlayBack() {
        enablePlaybackMute(isPlayBackMute);
        notifyMuteSet(isPlayBackMute);
    }

    /**
     * Start of the piece being played, in seconds; onPlaybackStartSuccess reports it in
     * milliseconds.
     */
    private int mBackdataStartTime;

    /**
     * Packs the play, start and end times as little-endian ints at offsets 0, 4 and 8 of a 12-byte
     * array. Example: a piece with play and start time S and end time E puts S's bytes at 0-3 and
     * 4-7 and E's bytes at 8-11.
     */
    private byte[] transformTimeBean2ByteArray(TimePieceBean bean) {
        byte[] times = new byte[12];
        byte[] playtimeBytes = Packet.intToByteArray_Little(bean.getPlaytime());
        System.arraycopy(playtimeBytes, 0, times, 0, playtimeBytes.length);
        byte[] startTimeBytes = Packet.intToByteArray_Little(bean.getStarttime());
        System.arraycopy(startTimeBytes, 0, times, 4, startTimeBytes.length);
        byte[] endTimeBytes = Packet.intToByteArray_Little(bean.getEndtime());
        System.arraycopy(endTimeBytes, 0, times, 8, endTimeBytes.length);
        return times;
    }

    /**
     * Builds an 8-byte time record: the year as a little-endian short in bytes 0-1, then month,
     * day, weekday, hour, minute and second at one byte each. The string needs at least 14
     * characters, or substring throws.
     */
    private AVIOCTRLDEFs.STimeDay transformTimeBean2STImeDay(String time) {
        //time is yyyyMMddHHmmss
        String yearS = time.substring(0, 4);
        String monthS = time.substring(4, 6);
        String dayS = time.substring(6, 8);
        String hourS = time.substring(8, 10);
        String minuteS = time.substring(10, 12);
        String secondS = time.substring(12, 14);
        byte[] array = new byte[8];
        short yearShort = Short.decode(yearS);
        L.d(TAG, "transformTimeBean2STImeDay year " + yearS);
        byte[] yearBytes = Packet.shortToByteArray_Little(yearShort);
        System.arraycopy(yearBytes, 0, array, 0, yearBytes.length);
        array[2] = (byte) Integer.valueOf(monthS).intValue();
        array[3] = (byte) Integer.valueOf(dayS).intValue();

        String dateString = yearS + "/" + monthS + "/" + dayS;
        // The weekday comes from Calendar.DAY_OF_WEEK (1 for Sunday up to 7 for Saturday); if the
        // date fails to parse, it stays 0.
        byte wDay = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date dt1 = format.parse(dateString);
            Calendar c = Calendar.getInstance();
            c.setTime(dt1);
            wDay = (byte) c.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException exception) {
        }

        array[4] = wDay;
        // Hour, minute and second are read from offsets 8, 10 and 12; for example "093015" gives
        // 9, 30 and 15.
        array[5] = (byte) Integer.valueOf(hourS).intValue();
        array[6] = (byte) Integer.valueOf(minuteS).intValue();
        array[7] = (byte) Integer.valueOf(secondS).intValue();
        return new AVIOCTRLDEFs.STimeDay(array);
    }

    /**
     * Seeks using a yyyyMMddHHmmss string converted to the STimeDay form; unlike playbackSeek2, it
     * leaves mBackdataStartTime unchanged.
     */
    @Override
    public void playbackSeek(String time) {
        Log.d(TAG, "playbackSeek " + time);
        AVIOCTRLDEFs.STimeDay sTimeDay = transformTimeBean2STImeDay(time);
        mTutkCamera.commandPlaybackStart(mLiveChannelIndex, sTimeDay);
    }

    /**
     * Records the piece's play time so the start-success callback reports the seek position, then
     * sends the 12-byte piece.
     */
    @Override
    public void playbackSeek2(TimePieceBean timePieceBean) {
        mBackdataStartTime = timePieceBean.getPlaytime();
        mTutkCamera.commandPlaybackStart2(mLiveChannelIndex, transformTimeBean2ByteArray(timePieceBean));
    }

    /**
     * Uses the same teardown order as the playback branch of startPreview: mute, stop listening,
     * pause, stop showing, detach. The stop is reported only when a monitor exists.
     */
    @Override
    public void playbackStop() {
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                if (mTutkCamera != null) {
                    mTutkCamera.commandPlaybackMute(mLiveChannelIndex, true);
                    mTutkCamera.stopListening(mPlaybackChannelIndex);
                    mTutkCamera.commandPlaybackPause(mLiveChannelIndex);
                    mTutkCamera.stopShow(mPlaybackChannelIndex);
                }
                if (mViewMediaCodecMonitor != null) {
                    mViewMediaCodecMonitor.deattachCamera();
                    notifyPlaybackStop();
                }
            }
        });
    }

    /**
     * Sent on the calling thread without the executor; the result arrives through
     * onPlaybackPauseSuccess.
     */
    @Override
    public void playbackPause() {
        mTutkCamera.commandPlaybackPause(mLiveChannelIndex);
    }

    /**
     * The result arrives through onPlaybackResumeSuccess, which shows the playback view again.
     */
    @Override
    public void playbackResume() {
        mTutkCamera.commandPlaybackResume(mLiveChannelIndex);
    }

    /**
     * The reply arrives in onQueryPlaybackDataByMonth, which fills the month cache.
     */
    @Override
    public void requestPlaybackDayDateByMonth(final int year, final int month) {
        Log.d(TAG, "requestPlaybackDayDateByMonth year " + year + " month " + month);
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                mTutkCamera.commandQueryPlaybackDataByMonth(mLiveChannelIndex, year, month);
            }
        });
    }

    /**
     * The reply arrives in onQueryPlaybackDataByDay, which fills the day cache and reports its
     * key.
     */
    @Override
    public void requestPlaybackTimeSliceDataByDay(final int year, final int month, final int day) {
        Log.d(TAG, "requestPlaybackTimeSliceDataByDay year " + year + " month " + month + " day " + day);
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                mTutkCamera.commandQueryPlaybackDataByDay2(mLiveChannelIndex, year, month, day);
            }
        });
    }

    @Override
    public int p2pCurrentState() {
        return currentState;
    }

    /**
     * Only sends the request; isHDOn changes once the device confirms through
     * onDefinitionStatusCallback.
     */
    @Override
    public void enableHd(boolean isHd) {
        // 设置超清
        Log.d(TAG, "enableHd segment " + isHd + " cur " + isHDOn());
        mTutkCamera.commandDefinitionSetReq(mLiveChannelIndex,
                isHd ? OnTutkCameraListener.ORDER_DEFINITION.HD : OnTutkCameraListener.ORDER_DEFINITION.NORMAL);
    }

    @Override
    public boolean isHDOn() {
        return mDefinition == OnTutkCameraListener.ORDER_DEFINITION.HD;
    }

    @Override
    public void requestCurrentPlaybackDataTime() {

    }

    @Override
    public int getCurViewHeight() {
        return mTutkCamera.getVideoHeight();
    }

    @Override
    public int getCurViewWidth() {
        return mTutkCamera.getVideoWidth();
    }

    @Override
    public void setCameraMode(int mode) {
        mCameraMode = mode;
    }

    /**
     * Calls only the business helper's onDestroy; the device session stays open until
     * disconnect().
     */
    @Override
    public void onDestroy() {
        mCameraBusiness.onDestroy();
    }

    /**
     * Register and unregister both pass the client as its own listener, and both do nothing once
     * disconnect() has cleared it.
     */
    @Override
    public void unRegisterIOTCListener() {
        if (mTutkCamera != null) {
            mTutkCamera.unregisterIOTCListener(mTutkCamera);
        }
    }

    @Override
    public void registerIOTCListener() {
        if (mTutkCamera != null) {
            mTutkCamera.registerIOTCListener(mTutkCamera);
        }
    }

    @Override
    public String getUid() {
        return mTutkCamera.getUID();
    }

    @Override
    public int checkDeviceOnline(String p2pId) {
        return 0;
    }
}
