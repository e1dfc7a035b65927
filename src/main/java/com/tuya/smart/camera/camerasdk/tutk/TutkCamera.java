/*
 * Adapts a P2P camera connection (MyCamera) to the P2PCamera contract by fetching the device
 * password from the cloud, opening the live channel and later a separate playback channel, and
 * turning library callbacks into the base class's notify calls. Playback, query and definition
 * commands are sent on the live channel index, while display, listening, snapshots and recording
 * use the live or playback channel depending on isPreviewOn(). Connecting follows a chain:
 * connect(), then connectSuccess starts channel 0, then onChannelStartSuccess reports success.
 * Playback needs connectPlayback(), onPlaybackEnterSuccess and the playback channel start before
 * playbackStart() is accepted. Mute and talk state is kept in fields so it can be restored when
 * switching between preview and playback, and most device calls run as UPThreadPoolManager tasks
 * whose exceptions are caught and dropped.
 */
package com.tuya.smart.camera.camerasdk.tutk;

import android.content.Context;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CameraListener;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.camerasdk.UPThreadPoolManager;
import com.tuya.smart.camera.camerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.bussiness.CameraBusiness;
import com.calverex.smart.camera.devicecontrol.mode.TalkModemode;
import com.tuya.smart.camera.camerasdk.operate.p2p.P2PCamera;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.tutk.MyCamera;
import com.calverex.tutk.OnTutkCameraListener;
import com.calverex.tutk.view.TutkMoniterVideoView;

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
     * Name of the SharedPreferences file holding the talk mode under DUPLEX_MARK; read in the
     * constructor and again in updateDuplex().
     */
    public static final String CAMERA_CONFIG = "camera_config";
    public static final String DUPLEX_MARK = "duplex";

    /**
     * Start of the current playback in seconds since the epoch, as the device reports it;
     * onPlaybackStartSuccess multiplies it by 1000 to report milliseconds.
     */
    private int mBackdataStartTime;
    /**
     * Channel password built in connect() and reused for every channel start, live and playback.
     */
    private String mPwd;
    /**
     * Library handle shared by all methods; created once in the constructor and not reassigned
     * anywhere in this class.
     */
    private MyCamera mTutkCamera;
    /**
     * Display view given through generateCameraView(view); it stays null until then, which is why
     * most display paths check it before attaching.
     */
    private TutkMoniterVideoView mViewMediaCodecMonitor;
    /**
     * True lets talking and listening run together; false makes them exclusive (see startTalk and
     * enablePreviewMute). The initial value is overwritten from preferences in the constructor.
     */
    private boolean mIsDuplex = true;
    /**
     * Passed as the third argument of both startShow calls and never changed here.
     */
    private boolean isRunSoft = true;
    /**
     * Channel 0, started by connectSuccess; it also carries all playback, query and definition
     * commands.
     */
    private int mLiveChannelIndex = 0;
    /**
     * Stays -1 until onPlaybackEnterSuccess stores the channel the device assigns, so the live
     * channel start can't be matched as the playback one.
     */
    private int mPlaybackChannelIndex = -1;
    /**
     * Remembered audio states: stopPreview saves the preview mute and talk flags and resumePreview
     * restores them; resumePlayBack reapplies isPlayBackMute.
     */
    private boolean isPreviewMute = true;
    private boolean isPlayBackMute = true;
    private boolean isPreviewTalk = false;
    /**
     * Set only when the product UI type is exactly "RN"; in that mode several mute notifications
     * and playback mute commands are skipped.
     */
    private boolean isRn;
    /**
     * Set when the playback channel start is reported and cleared by the disconnected callback;
     * playbackStart refuses to run until it is true, and connectPlayback skips re-entering while
     * it is true.
     */
    private boolean mIsPlaybackChanelOpenSuccess = false;
    /**
     * Last definition reported by the device; isHDOn() reads it.
     */
    private OnTutkCameraListener.ORDER_DEFINITION mDefinition = OnTutkCameraListener.ORDER_DEFINITION.NORMAL;
    private CameraBusiness mCameraBusiness;
    private Context mContext;

    /**
     * Receives every library callback for mTutkCamera and maps each one to base-class
     * notifications or cache updates.
     */
    private OnTutkCameraListener mOnTutkCameraListener = new OnTutkCameraListener() {
        @Override
        public void onStartChannelCallback(int ret) {
            // Only result 2 is treated as a successful talk start; any other value is passed on as
            // the failure code.
            if (ret == 2) {
                notifyStartTalkSuccess();
            } else {
                notifyStartTalkFail(String.valueOf(ret), "talk operate fail");
            }
        }

        @Override
        public void connectSuccess() {
            L.d(TAG, "connectSuccess.....start channel 0...");
            // Channel 0 is started with user "admin" and mPwd; its success arrives later in
            // onChannelStartSuccess.
            mTutkCamera.start(0, "admin", mPwd);
        }

        @Override
        public void connectFail(String errorCode, String errorMsg) {
            notifyConnectFail(errorCode, errorMsg);
        }

        @Override
        public void disconnected(String errorCode, String errorMsg) {
            // Clearing the playback flag makes a later connectPlayback() enter the playback
            // channel again instead of skipping.
            mTutkCamera.disconnect();
            mIsPlaybackChanelOpenSuccess = false;
            notifyConnectFail(errorCode, errorMsg);
        }

        @Override
        public void onAudioOutFormat(int formatType, int reserve1, int reserve2) {
            // The camera's audio format and audio data are not played here.
        }

        @Override
        public void onDidRecvAudioOutput(byte[] audioData, int offset, int length) {
        }

        @Override
        public void onDidSendAudioOutput(byte[] audioData, int offset, int length, int playBackPts) {
        }

        @Override
        public void onChannelOtherStatus(int errorCode) {
            L.d(TAG, "onChannelOtherStatus...errorCode " + errorCode);
            switch (errorCode) {
                // Only status 5 is reported, as a wrong password; other statuses are logged and
                // otherwise ignored.
                case 5:
                    notifyConnectFail(String.valueOf(errorCode), "wrong password");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onChannelStartSuccess(int channelId) {
            L.d(TAG, "onChannelStartSuccess....." + channelId);
            // The live index is checked first, so an id equal to both indexes counts as the live
            // channel.
            if (channelId == mLiveChannelIndex) {
                notifyConnectSuccess();
            } else if (channelId == mPlaybackChannelIndex) {
                mIsPlaybackChanelOpenSuccess = true;
                notifyConnectPlaybackSuccess();
            }
        }

        @Override
        public void onPlaybackEnterSuccess(final int chanel) {
            // The channel start runs on a worker. The stored index is used by every later playback
            // display, listening, snapshot and stop call.
            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mPlaybackChannelIndex = chanel;
                        mTutkCamera.start(mPlaybackChannelIndex, "admin", mPwd);
                    } catch (Exception e) {

                    }
                }
            });

        }

        @Override
        public void onPlaybackEnterFail(String errorCode, String errorMsg) {
            notifyConnectFail(errorCode, errorMsg);
        }

        @Override
        public void onPlaybackStartSuccess() {
            showPlaybackView();
            // The device start time is in seconds and the base class receives milliseconds; for
            // example, a start of 100 is reported as 100000.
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
            L.d(TAG, "onPlaybackPauseSuccess...");
            notifyPlaybackPauseSuccess();
        }

        @Override
        public void onQueryPlaybackDataByMonth(byte[] data) {
            // The 4 header bytes are the year and the month, each a little-endian short. Null or
            // shorter data triggers the same notification without caching any day.
            if (data == null || data.length < 4) {
                notifyRequestPlaybackMonthDataSuccess(false);
                return;
            }

            byte[] daybyte = new byte[4];
            short year = Packet.byteArrayToShort_Little(data, 0);
            short month = Packet.byteArrayToShort_Little(data, 2);
            String yearAndMonth;
            // The cache key is the year digits followed by a two-digit month, so month 3 is
            // appended as "03" and month 11 as "11".
            if (month < 10) {
                yearAndMonth = String.valueOf(year) + "0" + String.valueOf(month);
            } else {
                yearAndMonth = String.valueOf(year) + String.valueOf(month);
            }
            // Up to 4 mask bytes are copied. If fewer follow the header, the rest of daybyte stays
            // zero and those days read as having no recording.
            System.arraycopy(data, 4, daybyte, 0, Math.min(data.length - 4, daybyte.length));
            // bit mask of the days in this month that have recordings
            int days = Packet.byteArrayToInt_Little(daybyte);
            List<String> dayList = new ArrayList<>();
            // Bit i marks day i, scanned from 31 down to 1, so the list comes out in descending
            // day order and bit 0 is never read. For example, a mask of 6 sets bits 1 and 2 and
            // yields "02", "01".
            for (int i = 31; i > 0; i--) {
                if (((1 << i) & days) != 0) {
                    L.d("TYUAStream", "i:  " + String.valueOf(i));
                    if (i < 10) {
                        dayList.add("0" + String.valueOf(i));
                    } else {
                        dayList.add(String.valueOf(i));
                    }
                } else {
                    L.d("TYUAStream", "i:  " + String.valueOf(i));
                }
            }
            mBackDataMonthCache.put(yearAndMonth, dayList);
            notifyRequestPlaybackMonthDataSuccess(false);

        }

        @Override
        public void onQueryPlaybackDataByDay(byte[] data) {
            // The layout is a 4-byte little-endian count followed by 4-byte start and end values
            // in pairs until the end of the stream.
            ByteArrayInputStream dataStream = new ByteArrayInputStream(data);
            try {
                try {
                    byte[] bytesdata = new byte[4];
                    int count;
                    dataStream.read(bytesdata);
                    count = Packet.byteArrayToInt_Little(bytesdata);
                    TimePieceBean timePieceBean = null;
                    List<TimePieceBean> timePieceBeanList = new ArrayList<>();
                    // The count is only tested for zero; otherwise pairs are read until the stream
                    // ends, not count times.
                    if (count == 0) {
                        notifyRequestPlaybackDayDataSuccess("none");
                    } else {
                        // values alternate: start time, end time
                        int i = 0;
                        while (dataStream.read(bytesdata) != -1) {
                            // Odd positions close the piece opened at the previous even position,
                            // so a trailing start without an end is never added. For example,
                            // values 10, 20, 30, 40 give the pieces [10,20] and [30,40].
                            if (i % 2 != 0) {
                                L.d("TYUAStream", "endTime " + String.valueOf(Packet.byteArrayToInt_Little(bytesdata)));
                                timePieceBean.setEndTime(Packet.byteArrayToInt_Little(bytesdata));
                                timePieceBeanList.add(timePieceBean);
                            } else {
                                timePieceBean = new TimePieceBean();
                                timePieceBean.setStartTime(Packet.byteArrayToInt_Little(bytesdata));
                                L.d("TYUAStream", "startTime " + String.valueOf(Packet.byteArrayToInt_Little(bytesdata)));

                            }
                            i++;
                        }
                        if (timePieceBeanList != null && !timePieceBeanList.isEmpty()) {
                            // Times are seconds since the epoch, so they are scaled to
                            // milliseconds for Date. The key comes from the first piece's start
                            // formatted with CameraUtils.FORMAT_ONE, and it is the key
                            // playbackStart later looks up.
                            long time = timePieceBeanList.get(0).getStartTime() * 1000L;
                            String key = String.valueOf(CameraUtils.format(new Date(time), CameraUtils.FORMAT_ONE));
                            mBackDataDayCache.put(key, timePieceBeanList);
                            notifyRequestPlaybackDayDataSuccess(key);
                        } else {
                            notifyRequestPlaybackDayDataSuccess("none");
                        }
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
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
            // Mute results are applied only while playback is running; otherwise they are dropped.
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
        public void onDefinitionStatusCallback(boolean isQuery, OnTutkCameraListener.ORDER_DEFINITION definition) {
            L.d(TAG, "onDefinitionStatusCallback isQuery " + isQuery + " ORDER_DEFINITION " + definition);
            // A null definition is ignored. isQuery separates the answer to commandDefinitionQuery
            // from the answer to commandDefinitionSetReq, so each gets its own notification.
            if (definition != null) {
                mDefinition = definition;
                if (!isQuery) {
                    notifyHDSetSuccess();
                } else {
                    notifyHDReqSuccess();
                }
            }
        }

        @Override
        public void onDefinitionChangeCallback() {
            // A reported change is followed by a fresh query, so mDefinition is refreshed through
            // onDefinitionStatusCallback with isQuery true.
            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mTutkCamera.commandDefinitionQuery(mLiveChannelIndex);
                    } catch (Exception e) {

                    }
                }
            });
        }

        @Override
        public void onreceiveFrameDataCallback() {
            notifyReceiveFrameDataSuccess();
        }
    };


    public TutkCamera(Context context, DeviceBean deviceBean) {
        super(deviceBean);
        // isRn becomes true only when every link of the product UI info chain is present and its
        // type is exactly "RN"; otherwise it keeps its default false.
        if (mDeviceBean != null && mDeviceBean.getProductBean() != null && mDeviceBean.getProductBean().getUiInfo() != null && "RN".equals(mDeviceBean.getProductBean().getUiInfo().getType())) {
            isRn = true;
        }
        // This process-wide library setup and MyCamera.init run on every construction, before the
        // MyCamera instance is created and given the listener.
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(20);
        MyCamera.init(context, "TY");
        IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1);
        mTutkCamera = new MyCamera(context);
        mContext = context;
        mTutkCamera.setOnTutkCameraListener(mOnTutkCameraListener);
        mCameraBusiness = new CameraBusiness();
        // A missing preference defaults to "0". Duplex is on only when the stored value equals the
        // DOUBLE mode's talk value.
        String duplexMark = new SharedPreferencesUtil(mContext, CAMERA_CONFIG).getStringValue(DUPLEX_MARK, "0");
        mIsDuplex = TalkModemode.DOUBLE.getTalkValue().equals(duplexMark);
    }


    /**
     * Asks the device, over the live channel, to open a playback channel, then requests the audio
     * format, the QVGA list and the current definition. The playback channel itself is started in
     * onPlaybackEnterSuccess. Nothing is sent while a playback channel is already open.
     */
    @Override
    public void connectPlayback() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!mIsPlaybackChanelOpenSuccess) {
                        mTutkCamera.commandPlaybackChannelEnter(mLiveChannelIndex);
                        mTutkCamera.commandGetAudioOutFormatWithChannel(mLiveChannelIndex);
                        mTutkCamera.commandGetQVGAWithChannel(mLiveChannelIndex);
                        mTutkCamera.commandDefinitionQuery(mLiveChannelIndex);
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    public void updateDevice(DeviceBean deviceBean) {
        mDeviceBean = deviceBean;
    }

    /**
     * Re-reads the talk mode from preferences; the new value affects only later talk and mute
     * calls.
     */
    @Override
    public void updateDuplex() {
        String duplexMark = new SharedPreferencesUtil(mContext, CAMERA_CONFIG).getStringValue(DUPLEX_MARK, "0");
        mIsDuplex = TalkModemode.DOUBLE.getTalkValue().equals(duplexMark);
    }

    /**
     * When coming back from playback, this mutes the device playback audio, stops playback
     * listening, pauses the stream in currentState 0 or 1 and releases the playback display before
     * showing the live channel. Preview success is reported only when a view is attached.
     */
    @Override
    public void startPreview() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                L.d(TAG, "startPreview....mTutkCamera.startShow " + mLiveChannelIndex + " isPlaybackStarting() " + isPlaybackStarting());
                try {
                    if (isPlaybackStarting() && mTutkCamera != null) {
                        mTutkCamera.stopListening(mPlaybackChannelIndex);
                        mTutkCamera.commandPlaybackMute(mLiveChannelIndex, true);
                        if (currentState == 0 || currentState == 1) {
                            mTutkCamera.commandPlaybackPause(mLiveChannelIndex);
                        }
                        mTutkCamera.stopShow(mPlaybackChannelIndex);
                        mViewMediaCodecMonitor.deattachCamera();

                    }
                    if (mTutkCamera != null) {
                        mTutkCamera.startShow(mLiveChannelIndex, false, isRunSoft, false);
                    }
                    if (mViewMediaCodecMonitor != null) {
                        mViewMediaCodecMonitor.attachCamera(mTutkCamera, mLiveChannelIndex);
                        notifyStartPreviewSuccess();
                        // Reapplies the mute and talk state that stopPreview saved.
                        resumePreview();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Stops the live preview first so its saved mute and talk state is kept, then shows the
     * playback channel on a worker. Once a view is attached, the playback mute state is reapplied.
     */
    private void showPlaybackView() {
        L.d(TAG, "showPlaybackView " + isPreviewOn() + " mPlaybackChannelIndex " + mPlaybackChannelIndex + " isMuting() " + isMuting());
        if (isPreviewOn()) {
            stopPreview();
        }
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mTutkCamera.startShow(mPlaybackChannelIndex, false, isRunSoft, false);
                    if (mViewMediaCodecMonitor != null) {
                        mViewMediaCodecMonitor.attachCamera(mTutkCamera, mPlaybackChannelIndex);
                        resumePlayBack();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Rejected at once with code "100098" while the playback channel is not open. Otherwise the
     * first cached piece for dayKey, filled by onQueryPlaybackDataByDay, is played from its start,
     * and that start is kept for the success notification. An unknown or empty day sends nothing
     * and reports nothing.
     */
    @Override
    public void playbackStart(final String dayKey) {
        if (!mIsPlaybackChanelOpenSuccess) {
            L.e(TAG, "playbackStart mIsPlaybackChanelOpenSuccess is false...");
            notifyPlaybackStartFail("100098", "play chanel not ready..", 0L);
        } else {
            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TimePieceBean> timePieceList = mBackDataDayCache.get(dayKey);
                        if (timePieceList != null && !timePieceList.isEmpty()) {
                            TimePieceBean defaultPlayTime = timePieceList.get(0);
                            mBackdataStartTime = defaultPlayTime.getStartTime();
                            defaultPlayTime.setPlayTime(defaultPlayTime.getStartTime());
                            L.e(TAG, "playbackStart ...mBackdataStartTime  " + mBackdataStartTime);
                            mTutkCamera.commandPlaybackStart2(mLiveChannelIndex, transformTimeBean2ByteArray(defaultPlayTime));
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Saves the current mute and talk flags for resumePreview, then stops listening, speaking and
     * display on the live channel and detaches any view.
     */
    @Override
    public void stopPreview() {
        L.d(TAG, "stopPreview....");
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    isPreviewMute = isMuting();
                    isPreviewTalk = isTalkBacking();
                    mTutkCamera.stopListening(mLiveChannelIndex);
                    mTutkCamera.stopSpeaking(mLiveChannelIndex);
                    mTutkCamera.stopShow(mLiveChannelIndex);
                    if (mViewMediaCodecMonitor != null) {
                        mViewMediaCodecMonitor.deattachCamera();
                    }
                    mIsMonitoring = false;
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Returns the view previously set with generateCameraView(view), or null; the size arguments
     * are not used.
     */
    @Deprecated
    @Override
    public TutkMoniterVideoView generateCameraView(int startX, int startY, int width, int height) {
        return mViewMediaCodecMonitor;

    }

    /**
     * Must run before startPreview or playback can attach the display. Zoom is capped at 10 and
     * dithering follows the camera's own setting.
     */
    @Override
    public void generateCameraView(TutkMoniterVideoView view) {
        mViewMediaCodecMonitor = view;
        mViewMediaCodecMonitor.setMaxZoom(10f);
        mViewMediaCodecMonitor.enableDither(mTutkCamera.mEnableDither);
    }

    /**
     * Fetches camera info from the cloud, then, on a worker, builds mPwd and starts the P2P
     * connection; success continues in the listener's connectSuccess. A cloud failure is reported
     * with the response's error code and message.
     */
    @Override
    public void connect() {
        mCameraBusiness.requestCameraInfo(mDeviceBean.getDevId(), new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraInfoBean bizResult, String apiName) {
                notifyConnectFail(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final CameraInfoBean bizResult, String apiName) {
                UPThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            L.d(TAG, "requestCameraInfo");
                            // The password is the Base64 MD5 of the cloud password, "||" and the
                            // device local key.
                            mPwd = MD5Util.md5AsBase64(bizResult.getPassword() + "||" + mDeviceBean.getLocalKey());
                            if (mTutkCamera != null)
                                mTutkCamera.connect(bizResult.getP2pId(), mPwd);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
    }

    /**
     * Detaches the view, when one is set, before dropping the library connection.
     */
    @Override
    public void disconnect() {
        if (mViewMediaCodecMonitor != null) {
            mViewMediaCodecMonitor.deattachCamera();
        }
        mTutkCamera.disconnect();
    }

    /**
     * Saves a PNG at savePath/fileName.png, taken from the live channel during preview and from
     * the playback channel otherwise. The listener is set before the request, so the completion
     * callback that reports the path is in place before the capture starts. This runs on the
     * caller's thread.
     */
    @Override
    public void snapShoot(String savePath, String fileName) {
        final String allPath = savePath + "/" + fileName + ".png";
        L.d(TAG, "snapShoot ... " + allPath);

        try {
            mTutkCamera.SetCameraListener(new CameraListener() {
                @Override
                public void OnSnapshotComplete() {
                    L.d(TAG, "OnSnapshotComplete ... " + allPath);
                    notifySnapSuccess(allPath);
                }
            });
            if (isPreviewOn()) {
                mTutkCamera.setSnapshot(mContext, mLiveChannelIndex, allPath);
            } else {
                mTutkCamera.setSnapshot(mContext, mPlaybackChannelIndex, allPath);
            }
        } catch (Exception e) {

        }


    }

    /**
     * Records to savePath/fileName.mp4 on a worker, starting listening on the active channel
     * first. A false result from startRecording is reported as a failure with an empty code.
     */
    @Override
    public void startRecord(String savePath, String fileName) {
        final String allPath = savePath + "/" + fileName + ".mp4";
        L.d(TAG, "startRecord ... " + allPath);
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isPreviewOn()) {
                        // The second argument is the inverse of the saved mute flag, so a muted
                        // channel gets false.
                        mTutkCamera.startListening(mLiveChannelIndex, isPreviewMute ? false : true);
                    } else {
                        mTutkCamera.startListening(mPlaybackChannelIndex, isPlayBackMute ? false : true);
                    }
                    L.d(TAG, "call startRecording... ");
                    if (mTutkCamera.startRecording(allPath, true)) {
                        L.d(TAG, "temp temp temp ... ");
                        mTutkCamera.setThumbnailPath(allPath, mContext);
                        L.d(TAG, "startRecording  over ... ");
                        notifyStartRecordSuccess(allPath);
                    } else {
                        L.d(TAG, "startRecord ... fail..");
                        notifyStartRecordFail("", "unknown error.");
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Stops recording; a ret of 1 suppresses the stop notification, and any other value sends it
     * with an empty string.
     */
    @Override
    public void stopRecord(int ret) {
        try {
            mTutkCamera.stopRecording();
        } catch (Exception e) {

        }
        if (ret != 1) {
            notifyStartRecordStop("");
        }

    }

    /**
     * Speaks on the live channel. In half-duplex mode, listening is stopped and preview is marked
     * muted, and the mute is reported unless isRn.
     */
    @Override
    public void startTalk() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mTutkCamera.startSpeaking(mLiveChannelIndex);
                    // Echo cancelling is used only when the speaker stays on while talking.
                    if (!isPreviewMute && mIsDuplex) {
                        mTutkCamera.startAcousticEchoCanceler();
                    }
                    if (!mIsDuplex) {
                        mTutkCamera.stopListening(mLiveChannelIndex);
                        isPreviewMute = true;
                        if (!isRn) {
                            notifyMuteSet(isPreviewMute);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * RN variant: speaking never stops listening, and echo cancelling depends only on the mute
     * flag, whatever the duplex setting.
     */
    @Override
    public void startTalkRN() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mTutkCamera.startSpeaking(mLiveChannelIndex);
                    if (!isPreviewMute) {
                        mTutkCamera.startAcousticEchoCanceler();
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Echo cancelling is stopped whenever preview is unmuted, after which the talk stop is
     * reported.
     */
    @Override
    public void stopTalk() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mTutkCamera.stopSpeaking(mLiveChannelIndex);
                    if (!isPreviewMute) {
                        mTutkCamera.stopAcousticEchoCanceler();
                    }
                    notifyStopTalk();
                } catch (Exception e) {

                }
            }
        });

    }


    @Override
    public int gettmMicVolume() {
        return mTutkCamera.getmMicVolume();
    }

    /**
     * During preview, only local listening changes and the result is reported at once. During
     * playback, the device also receives a mute command and answers in
     * onPlaybackMuteOperateSuccess; when unmuting, enablePlaybackMute has already sent that
     * command, so it goes out twice.
     */
    @Override
    public void enableMute(boolean isMute) {
        L.d(TAG, "enableMute " + isMute + " isPreviewOn() " + isPreviewOn());
        try {
            if (isPreviewOn()) {
                enablePreviewMute(isMute);
                notifyMuteSet(isMute);
            } else {
                enablePlaybackMute(isMute);
                mTutkCamera.commandPlaybackMute(mLiveChannelIndex, isMute);
            }
        } catch (Exception e) {

        }

    }


    /**
     * Same as enableMute, except that unmuting during preview never stops talking, even in
     * half-duplex mode.
     */
    @Override
    public void enableMuteRN(boolean isMute) {
        L.d(TAG, "enableMute " + isMute + " isPreviewOn() " + isPreviewOn());
        try {
            if (isPreviewOn()) {
                isPreviewMute = isMute;
                if (isMute) {
                    mTutkCamera.stopListening(mLiveChannelIndex);
                } else {
                    mTutkCamera.startListening(mLiveChannelIndex, true);
                }
                notifyMuteSet(isMute);
            } else {
                enablePlaybackMute(isMute);
                mTutkCamera.commandPlaybackMute(mLiveChannelIndex, isMute);
            }
        } catch (Exception e) {

        }

    }


    /**
     * Muting stops listening on the live channel. Unmuting starts it with audio output on and, in
     * half-duplex mode, stops speaking so both directions never run together, reporting the talk
     * stop unless isRn.
     */
    private void enablePreviewMute(boolean isMute) {
        try {
            isPreviewMute = isMute;
            if (isMute) {
                mTutkCamera.stopListening(mLiveChannelIndex);
            } else {
                mTutkCamera.startListening(mLiveChannelIndex, true);
                if (!mIsDuplex) {
                    mTutkCamera.stopSpeaking(mLiveChannelIndex);
                    if (!isRn) {
                        notifyStopTalk();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Unmuting also tells the device to unmute playback through the live channel; muting only
     * stops local listening, leaving the device command to the caller.
     */
    private void enablePlaybackMute(boolean isMute) {
        try {
            isPlayBackMute = isMute;
            if (isMute) {
                mTutkCamera.stopListening(mPlaybackChannelIndex);
            } else {
                mTutkCamera.startListening(mPlaybackChannelIndex, true);
                mTutkCamera.commandPlaybackMute(mLiveChannelIndex, isPlayBackMute);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Reapplies the saved preview mute with its notification, and restarts talking if it was on
     * when preview stopped.
     */
    private void resumePreview() {
        enablePreviewMute(isPreviewMute);
        notifyMuteSet(isPreviewMute);
        if (isPreviewTalk) {
            startTalk();
        }
    }

    /**
     * In RN mode the saved playback mute state is not reapplied.
     */
    private void resumePlayBack() {
        if (!isRn) {
            enablePlaybackMute(isPlayBackMute);
            notifyMuteSet(isPlayBackMute);
        }
    }

    /**
     * Packs a piece as 12 bytes: play time at offset 0, start at 4 and end at 8, each a 4-byte
     * little-endian int. For example, play 5, start 5 and end 9 give 05 00 00 00 05 00 00 00 09 00
     * 00 00.
     */
    private byte[] transformTimeBean2ByteArray(TimePieceBean bean) {
        byte[] times = new byte[12];
        byte[] playtimeBytes = Packet.intToByteArray_Little(bean.getPlayTime());
        System.arraycopy(playtimeBytes, 0, times, 0, playtimeBytes.length);
        byte[] startTimeBytes = Packet.intToByteArray_Little(bean.getStartTime());
        System.arraycopy(startTimeBytes, 0, times, 4, startTimeBytes.length);
        byte[] endTimeBytes = Packet.intToByteArray_Little(bean.getEndTime());
        System.arraycopy(endTimeBytes, 0, times, 8, endTimeBytes.length);
        return times;
    }

    /**
     * Parses a 14-digit yyyyMMddHHmmss string into an 8-byte time record: the year as a
     * little-endian short, then month, day, weekday, hour, minute and second, one byte each. A
     * shorter string throws from substring, and playbackSeek's catch absorbs it.
     */
    private AVIOCTRLDEFs.STimeDay transformTimeBean2STImeDay(String time) {
        String startTime = time;
        String yearS = startTime.substring(0, 4);
        String monthS = startTime.substring(4, 6);
        String dayS = startTime.substring(6, 8);
        String hourS = startTime.substring(8, 10);
        String minuteS = startTime.substring(10, 12);
        String secondS = startTime.substring(12, 14);

        byte[] array = new byte[8];

        short yearShort = Short.decode(yearS);

        L.d(TAG, "transformTimeBean2STImeDay year " + yearS);
        byte[] yearBytes = Packet.shortToByteArray_Little(yearShort);
        System.arraycopy(yearBytes, 0, array, 0, yearBytes.length);

        array[2] = (byte) Integer.parseInt(monthS);
        array[3] = (byte) Integer.parseInt(dayS);
        byte wDay = 0;
        String dateString = yearS + "/" + monthS + "/" + dayS;
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date dt1 = format.parse(dateString);
            Calendar c = Calendar.getInstance();
            c.setTime(dt1);
            // The weekday follows Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday; it
            // stays 0 if the date can't be parsed.
            wDay = (byte) c.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {

        }
        array[4] = (byte) wDay;
        array[5] = (byte) Integer.parseInt(hourS);
        array[6] = (byte) Integer.parseInt(minuteS);
        int second = Integer.parseInt(secondS);
        array[7] = (byte) second;
        return new AVIOCTRLDEFs.STimeDay(array);
    }

    /**
     * Seeks by calendar time with the start command that takes a time record; the string must be
     * in the format transformTimeBean2STImeDay expects.
     */
    @Override
    public void playbackSeek(String time) {
        L.d(TAG, "playbackSeek " + time);
        try {
            mTutkCamera.commandPlaybackStart(mLiveChannelIndex, transformTimeBean2STImeDay(time));
        } catch (Exception e) {

        }
    }

    /**
     * Resumes first when currentState is 2, then restarts playback at the piece's play time, which
     * becomes the start time reported on success.
     */
    @Override
    public void playbackSeek2(TimePieceBean timePieceBean) {
        try {
            if (currentState == 2) {
                mTutkCamera.commandPlaybackResume(mLiveChannelIndex);
            }
            mBackdataStartTime = timePieceBean.getPlayTime();
            mTutkCamera.commandPlaybackStart2(mLiveChannelIndex, transformTimeBean2ByteArray(timePieceBean));
        } catch (Exception e) {

        }
    }

    /**
     * Outside RN mode, this mutes the device playback audio and stops playback listening. It
     * pauses the stream only in currentState 0 or 1, then stops the playback display; the stop is
     * reported only when a view was attached.
     */
    @Override
    public void playbackStop() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isRn) {
                        mTutkCamera.commandPlaybackMute(mLiveChannelIndex, true);
                        mTutkCamera.stopListening(mPlaybackChannelIndex);
                    }
                    if (currentState == 0 || currentState == 1) {
                        mTutkCamera.commandPlaybackPause(mLiveChannelIndex);
                    }
                    mTutkCamera.stopShow(mPlaybackChannelIndex);
                    if (mViewMediaCodecMonitor != null) {
                        mViewMediaCodecMonitor.deattachCamera();
                        notifyPlaybackStop();
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Stores isCallback in mIsCallback before asking the device to pause; success arrives in
     * onPlaybackPauseSuccess.
     */
    @Override
    public void playbackPause(boolean isCallback) {
        try {
            mIsCallback = isCallback;
            mTutkCamera.commandPlaybackPause(mLiveChannelIndex);
        } catch (Exception e) {

        }
    }

    @Override
    public void playbackResume() {
        try {
            mTutkCamera.commandPlaybackResume(mLiveChannelIndex);
        } catch (Exception e) {

        }
    }


    /**
     * The answer arrives in onQueryPlaybackDataByMonth, which fills mBackDataMonthCache.
     */
    @Override
    public void requestPlaybackDayDateByMonth(final int year, final int month) {
        L.d(TAG, "requestPlaybackDayDateByMonth year " + year + " month " + month);
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mTutkCamera.commandQueryPlaybackDataByMonth(mLiveChannelIndex, year, month);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * The answer arrives in onQueryPlaybackDataByDay, which fills mBackDataDayCache under the day
     * key.
     */
    @Override
    public void requestPlaybackTimeSliceDataByDay(final int year, final int month, final int day) {
        L.d(TAG, "requestPlaybackTimeSliceDataByDay year " + year + " month " + month + " day " + day);
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mTutkCamera.commandQueryPlaybackDataByDay2(mLiveChannelIndex, year, month, day);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void requestCurrentPlaybackDataTime() {
    }

    @Override
    public int currentState() {
        return currentState;
    }

    @Override
    public int currentP2pState() {
        return p2pCurrentState;
    }

    /**
     * Only sends the request; mDefinition changes when onDefinitionStatusCallback confirms it.
     */
    @Override
    public void enableHd(boolean isHd) {
        L.d(TAG, "enableHd segment " + isHd + " cur " + isHDOn());
        try {
            mTutkCamera.commandDefinitionSetReq(mLiveChannelIndex, isHd ? OnTutkCameraListener.ORDER_DEFINITION.HD : OnTutkCameraListener.ORDER_DEFINITION.NORMAL);
        } catch (Exception e) {

        }

    }

    @Override
    public boolean isHDOn() {
        return mDefinition == OnTutkCameraListener.ORDER_DEFINITION.HD ? true : false;
    }

    @Override
    public int getCurViewHeight() {
        return mTutkCamera.getVideoHeight();
    }

    @Override
    public int getCurViewWidth() {
        return mTutkCamera.getVideoWidth();
    }

    /**
     * Releases the cloud business object and sets the base class's state fields to 99 and 6.
     */
    @Override
    public void onDestroy() {
        mCameraBusiness.onDestroy();
        currentState = 99;
        p2pCurrentState = 6;
    }

    /**
     * Always returns 0 without contacting the device.
     */
    @Override
    public int checkDeviceOnline(String p2pId) {
        return 0;
    }
}
