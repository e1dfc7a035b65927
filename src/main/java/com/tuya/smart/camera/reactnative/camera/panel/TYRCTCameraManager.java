/*
 * Bridges a React Native camera panel to one camera device, for connecting, preview, snapshots,
 * recording, two-way audio, local and cloud playback, calendar data and PTZ. JavaScript calls the
 * annotated methods, which either answer at once from a return code or flag, or store a
 * success/error callback pair in fields and start an asynchronous call on mSyteNoCamera. Outcomes
 * arrive as CameraNotifyModel events in onEventMainThread. They are routed by action, sub-action
 * and status to the per-kind methods, which post message codes to mHandler, and the handler
 * invokes and clears the stored callback. Some outcomes are pushed to JavaScript as named events
 * through sendEvent instead. The constructor registers with the event bus and the activity
 * listener, and destroy undoes the bus registration and drops the handler.
 */
package com.tuya.smart.camera.reactnative.camera.panel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.tuya.smart.camera.activity.CameraSettingActivity;
import com.tuya.smart.camera.activity.MotionMonitorActivity;
import com.tuya.smart.camera.activity.TuyaHyBridBrowserActivity;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.typlayer.TYCameraManager;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.player.TuyaCameraPlayer;
import com.tuya.smart.camera.utils.Constants;
import com.calverex.smart.camera.utils.DensityUtil;
import com.tuya.smart.camera.widget.CalendarManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.panel.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.MessageUtil;
import com.calverex.stencil.utils.StorageUtil;

import java.io.File;

import unnamed.ResultFormatter;
import com.calverex.smart.utils.ToastUtil;

/**
 * One instance serves the device id given at construction. Asynchronous operations store their
 * callbacks, start the camera call, and wait for the matching event, which drives mHandler to
 * complete them. A second call of the same kind before completion overwrites the stored pair, so
 * only the latest caller is answered.
 */
public class TYRCTCameraManager extends ReactContextBaseJavaModule {
    /**
     * Message codes (msg.what) posted to mHandler by the event-dealing methods. Each success/fail
     * pair selects which stored callback the handler completes, so the values only need to be
     * distinct within this handler.
     */
    private static final int STARTPREVIEW_FAIL = 1004;
    private static final int SNAPSHOOT_SUCCESS = 1005;//照相机成功
    private static final int SNAPSHOOT_FAIL = 1006;//照相机失败

    private static final int STARTRECORD_SUCCESS = 1007;//录像开始成功
    private static final int STARTRECORD_FAIL = 1008;//录像开始失败

    private static final int STOPRECORD_SUCCESS = 1009;//录像结束成功
    private static final int STOPRECORD_FAIL = 1010;//录像结束失败

    private static final int STARTTALK_SUCCESS = 1011;//对讲成功
    private static final int STARTTALK_FAIL = 1012;//对讲失败

    private static final int STOPTALK_SUCCESS = 1013;//停止对讲成功
    private static final int STOPTALK_FAIL = 1014;//停止对讲失败

    private static final int MSG_VIDEO_PLAY = 1015;
    private static final int MSG_VIDEO_PLAY_FAIL = 1016;
    private static final int PLAYBACKSTOP_SUCCESS = 1017;//播放结束成功
    private static final int PLAYBACKSTOP_FAIL = 1018;//播放结束失败

    private static final int PLAYBACKPAUSE_SUCCESS = 1021;//暂停成功
    private static final int PLAYBACKPAUSE_FAIL = 1022;//暂停失败

    private static final int PLAYBACKRESUME_SUCCESS = 1023;//播放继续成功
    private static final int PLAYBACKRESUME_FAIL = 1024;//播放继续失败

    private static final int ENABLEMUTE_SUCCESS = 1025; //是否开启静音成功
    private static final int ENABLEMUTE_FAIL = 1026; //是否开启静音失败

    private static final int ENABLEHD_SUCCESS = 1027; //是否开启高清成功
    private static final int ENABLEHD_FAIL = 1028; //是否开启高清失败
    private static final int MSG_DATA_DATE_BY_DAY_SUCC = 1029;
    private static final int MSG_DATA_DATE_BY_DAY_FAIL = 1030;

    /**
     * Request code that gotoActivity passes to startActivityForResult. onActivityResult matches
     * the same value, written there as the literal 1101, to emit backFromActivityBrowser.
     */
    private static final int REQUEST_ACTIVITY_BROWSER = 1101;

    private static final int CONNECT_SUCCESS = 1001;      //相机连接成功
    private static final int CONNECT_FAIL = 1002;      //相机连接失败
    private static final int PREVIEW_FRAME_DATA = 1003;      //开始接收帧数据
    private static final String TAG = "TYRCTCameraManager";

    /**
     * Localized failure text loaded from resources in the constructor. All failure branches in
     * mHandler send this string through ResultFormatter.format.
     */
    private String RESULT_FAIL;

    /**
     * Set from the ReactApplicationContext in the constructor, which is what lets the
     * (ReactContext) casts before sendEvent hold.
     */
    private Context mContext;
    /**
     * Camera session built by the factory from the device bean. Its void calls (connect, preview,
     * playback, talk, record, mute, HD) are completed by CameraNotifyModel events handled in
     * onEventMainThread rather than by return values.
     */
    private ISyteNoCamera mSyteNoCamera;

    /**
     * Pending one-shot callbacks, one success/error pair per operation kind. The method that
     * starts the operation sets them, and mHandler nulls each one after invoking it. A null field
     * means nothing is waiting, and the handler then drops the message.
     */
    private Callback mConnectSuccess;
    private Callback mConnectError;  //连接失败
    private Callback mStartPreviewSuccess;
    private Callback mStartPreviewError;
    private Callback mSnapShootSuccess;
    private Callback mSnapShootError;
    private Callback mStartTalkSuccess;
    private Callback mStartTalkError;
    private Callback mStopTalkSuccess;
    private Callback mStopTalkError;
    private Callback mStartRecordSuccess;
    private Callback mStartRecordError;
    private Callback mStopRecordSuccess;
    private Callback mStopRecordError;
    private Callback mPlaybackStartSuccess;
    private Callback mPlaybackStartError;
    private Callback mPlaybackStopSuccess;
    private Callback mPlaybackStopError;
    private Callback mPlaybackPauseSuccess;
    private Callback mPlaybackPauseError;
    private Callback mPlaybackResumeSuccess;
    private Callback mPlaybackResumeError;

    private Callback mEnableMuteSuccess;
    private Callback mEnableMuteError;
    private Callback mEnableHdSuccess;
    private Callback mEnableHdError;
    /**
     * Month-calendar callbacks. Unlike the others, these are invoked directly from
     * playbackEventDeal rather than through mHandler.
     */
    private Callback mGetBackDataByMonthSuccess;
    private Callback mGetBackDataByMonthError;

    /**
     * Callbacks for requestPlaybackTimeSliceDataByDay. They are completed via
     * resultSuccess/resultError, which wrap the payload in a Result before posting.
     */
    private Callback mPBDataByDaySucCallback;
    private Callback mPBDataByDayErrorCallback;
    /**
     * Device record looked up once in the constructor. gotoCameraPanelMore reads its id, name and
     * product id from it.
     */
    private DeviceBean mDeviceBean;
    /**
     * Second backend, used by the cloud playback methods and by the snapshot/record methods that
     * answer synchronously. Its calls return an int where 0 is taken as success.
     */
    private TuyaCameraPlayer mCameraPlayer;
    /**
     * Year and month of a calendar query that missed the cache; -1 in both means no first query is
     * pending. While they are set, the next month-data success requests the previous month instead
     * of answering JavaScript.
     */
    private int mInitInquiryYear = -1;
    private int mInitInquiryMonth = -1;
    /**
     * Cache key of the month last asked for in getBackDataByMonth. The month-data success path
     * reads the cache with this key when it finally answers.
     */
    private String mDateKey;
    /**
     * Device id from the constructor. It is used for the motion-monitor intent and the uuid
     * lookup, and destroy sets it to null.
     */
    private String mDevId;
    /**
     * Bound to the main looper, so the callbacks completed here run on the main thread whichever
     * thread posted the message. Each case invokes its callback once and then nulls it, so a
     * duplicate or late message for the same operation is ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONNECT_SUCCESS:
                    if (mConnectSuccess != null) {
                        mConnectSuccess.invoke(ResultFormatter.format("TY_SUCCESS"));
                        mConnectSuccess = null;
                    }
                    break;
                case CONNECT_FAIL:
                    if (mConnectError != null) {
                        mConnectError.invoke(ResultFormatter.format(RESULT_FAIL));
                        mConnectError = null;
                    }
                    break;
                case PREVIEW_FRAME_DATA:
                    if (mStartPreviewSuccess != null) {
                        mStartPreviewSuccess.invoke(ResultFormatter.format("TY_SUCCESS"));
                        mStartPreviewSuccess = null;
                    }
                    break;
                case STARTPREVIEW_FAIL:
                    if (mStartPreviewError != null) {
                        mStartPreviewError.invoke(ResultFormatter.format(RESULT_FAIL));
                        mStartPreviewError = null;
                    }
                    break;
                case SNAPSHOOT_SUCCESS:
                    if (mSnapShootSuccess != null) {
                        mSnapShootSuccess.invoke(ResultFormatter.format("TY_SUCCESS"));
                        mSnapShootSuccess = null;
                    }
                    break;
                case SNAPSHOOT_FAIL:
                    if (mSnapShootError != null) {
                        mSnapShootError.invoke(ResultFormatter.format(RESULT_FAIL));
                        mSnapShootError = null;
                    }
                    break;
                case STARTRECORD_SUCCESS:
                    if (mStartRecordSuccess != null) {
                        mStartRecordSuccess.invoke(ResultFormatter.format("TY_SUCCESS"));
                        mStartRecordSuccess = null;
                    }
                    break;
                case STARTRECORD_FAIL:
                    if (mStartRecordError != null) {
                        mStartRecordError.invoke(ResultFormatter.format(RESULT_FAIL));
                        mStartRecordError = null;
                    }
                    break;
                case STOPRECORD_SUCCESS:
                    if (mStopRecordSuccess != null) {
                        mStopRecordSuccess.invoke(ResultFormatter.format("TY_SUCCESS"));
                        mStopRecordSuccess = null;
                    }
                    break;
                case STOPRECORD_FAIL:
                    if (mStopRecordError != null) {
                        mStopRecordError.invoke(ResultFormatter.format(RESULT_FAIL));
                        mStopRecordError = null;
                    }
                    break;
                case STARTTALK_SUCCESS:
                    if (mStartTalkSuccess != null) {
                        mStartTalkSuccess.invoke(ResultFormatter.format("TY_SUCCESS"));
                        mStartTalkSuccess = null;
                    }
                    break;
                case STARTTALK_FAIL:
                    if (mStartTalkError != null) {
                        mStartTalkError.invoke(ResultFormatter.format(RESULT_FAIL));
                        mStartTalkError = null;
                    }
                    break;
                case STOPTALK_SUCCESS:
                    if (mStopTalkSuccess != null) {
                        mStopTalkSuccess.invoke(ResultFormatter.format("TY_SUCCESS"));
                        mStopTalkSuccess = null;
                    }
                    break;
                case STOPTALK_FAIL:
                    if (mStopTalkError != null) {
                        mStopTalkError.invoke(ResultFormatter.format(RESULT_FAIL));
                        mStopTalkError = null;
                    }
                    break;
                // Playback start answers with the event's object converted by String.valueOf, not
                // with the TY_SUCCESS envelope. A null object arrives as the text "null".
                case MSG_VIDEO_PLAY: {
                    if (mPlaybackStartSuccess != null) {
                        mPlaybackStartSuccess.invoke(String.valueOf(msg.obj));
                        mPlaybackStartSuccess = null;
                    }
                    break;
                }
                case MSG_VIDEO_PLAY_FAIL: {
                    if (mPlaybackStartError != null) {
                        mPlaybackStartError.invoke(ResultFormatter.format(RESULT_FAIL));
                        mPlaybackStartError = null;
                    }
                    break;
                }
                case PLAYBACKSTOP_SUCCESS:
                    if (mPlaybackStopSuccess != null) {
                        mPlaybackStopSuccess.invoke(ResultFormatter.format("TY_SUCCESS"));
                        mPlaybackStopSuccess = null;
                    }
                    break;
                case PLAYBACKSTOP_FAIL:
                    if (mPlaybackStopError != null) {
                        mPlaybackStopError.invoke(ResultFormatter.format(RESULT_FAIL));
                        mPlaybackStopError = null;
                    }
                    break;
                case PLAYBACKPAUSE_SUCCESS:
                    if (mPlaybackPauseSuccess != null) {
                        mPlaybackPauseSuccess.invoke(ResultFormatter.format("TY_SUCCESS"));
                        mPlaybackPauseSuccess = null;
                    }
                    break;
                case PLAYBACKPAUSE_FAIL:
                    if (mPlaybackPauseError != null) {
                        mPlaybackPauseError.invoke(ResultFormatter.format(RESULT_FAIL));
                        mPlaybackPauseError = null;
                    }
                    break;
                case PLAYBACKRESUME_SUCCESS:
                    if (mPlaybackResumeSuccess != null) {
                        mPlaybackResumeSuccess.invoke(ResultFormatter.format("TY_SUCCESS"));
                        mPlaybackResumeSuccess = null;
                    }
                    break;
                case PLAYBACKRESUME_FAIL:
                    if (mPlaybackResumeError != null) {
                        mPlaybackResumeError.invoke(ResultFormatter.format(RESULT_FAIL));
                        mPlaybackResumeError = null;
                    }
                    break;
                case ENABLEMUTE_SUCCESS:
                    if (mEnableMuteSuccess != null) {
                        mEnableMuteSuccess.invoke(ResultFormatter.format("TY_SUCCESS"));
                        mEnableMuteSuccess = null;
                    }
                    break;
                case ENABLEMUTE_FAIL:
                    if (mEnableMuteError != null) {
                        mEnableMuteError.invoke(ResultFormatter.format(RESULT_FAIL));
                        mEnableMuteError = null;
                    }
                    break;
                case ENABLEHD_SUCCESS:
                    if (mEnableHdSuccess != null) {
                        mEnableHdSuccess.invoke(ResultFormatter.format("TY_SUCCESS"));
                        mEnableHdSuccess = null;
                    }
                    break;
                case ENABLEHD_FAIL:
                    if (mEnableHdError != null) {
                        mEnableHdError.invoke(ResultFormatter.format(RESULT_FAIL));
                        mEnableHdError = null;
                    }
                    break;
                // msg.obj here is the Result built by resultSuccess, which is why this cast holds
                // for messages posted that way.
                case MSG_DATA_DATE_BY_DAY_SUCC:
                    if (mPBDataByDaySucCallback != null) {
                        Result result = (Result) msg.obj;
                        mPBDataByDaySucCallback.invoke(ResultFormatter.formatResult(result));
                        mPBDataByDaySucCallback = null;
                    }
                    break;
                case MSG_DATA_DATE_BY_DAY_FAIL:
                    if (mPBDataByDayErrorCallback != null) {
                        mPBDataByDayErrorCallback.invoke(ResultFormatter.format(RESULT_FAIL));
                        mPBDataByDayErrorCallback = null;
                    }
                    break;
            }
        }
    };

    /**
     * Builds the module for one device. It registers the activity listener and subscribes this
     * object to the event bus, which delivers onEventMainThread. It then resolves the device bean,
     * builds both camera backends from it, and picks the default capture directory.
     */
    public TYRCTCameraManager(ReactApplicationContext reactContext, String devId) {
        super(reactContext);
        this.mContext = reactContext;
        reactContext.addActivityEventListener(mActivityEventListener);
        // Loaded once and reused as the payload of every failure callback that mHandler fires.
        RESULT_FAIL = mContext.getString(R.string.fail);
        mDevId = devId;
        // From here on, camera events reach onEventMainThread. destroy unregisters to stop
        // delivery to this instance.
        ThingSdk.getEventBus().register(this);
        mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // Paired with SyteNoCameraFactory.onDestroySyteNoCamera in destroy.
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(mDeviceBean);
        mCameraPlayer = TYCameraManager.getInstance().generateTYCamera();
        // Default capture directory. From KitKat on, it is the Camera folder at the root of
        // external storage; below that it is the system album path. tuyaSnapShoot recomputes this
        // and creates the folder, and the other capture methods use the value as set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //Android 4.4 之后
            String filePhonePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            mPicturePath = filePhonePath + "/Camera";
        } else {
            mPicturePath = StorageUtil.getSystemAblumPath();
        }

    }

    @Override
    public String getName() {
        // Name under which JavaScript looks up this native module.
        return "TYRCTCameraManager";
    }


    /**
     * Sets up the player's device from the given id and token. The id is independent of mDevId,
     * which is fixed at construction.
     */
    @ReactMethod
    public void createDevice(String devId, String authToken) {
        mCameraPlayer.createDevice(devId, authToken);
    }

    /**
     * Tears down the player's device only. The mSyteNoCamera session is untouched, since
     * disconnect and destroy handle that separately.
     */
    @ReactMethod
    public void destoryDevice() {
        mCameraPlayer.destroyCamera();
    }

    /**
     * Passes the cloud configuration string to the player unchanged.
     */
    @ReactMethod
    public void configCloudData(String cloudConfig) {
        mCameraPlayer.configCloudDataTags(cloudConfig);
    }

    /**
     * Starts cloud playback for a time range given as decimal strings; non-numeric text makes
     * Long.parseLong throw before the player is called. The first callback object answers the
     * start request directly, with the player's string on success or the numeric error code on
     * failure. The second reports end of playback as the cloudPlaybackFinished event. Neither goes
     * through mHandler.
     */
    @ReactMethod
    public void cloudPlaybackStart(String startTimeString, String endTimeString, String authToken, String encryKey, final Callback successCallback, final Callback errorCallback) {
        long startTime = Long.parseLong(startTimeString);
        long endTime = Long.parseLong(endTimeString);
        mCameraPlayer.playCloudDataWithStartTime(startTime, endTime, authToken, encryKey, new OperationCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String s, Object o) {
                successCallback.invoke(s);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object o) {
                errorCallback.invoke(errCode);
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String s, Object o) {
                // End-of-playback notice with no payload. A failure reported on this callback is
                // ignored.
                sendEvent((ReactContext) mContext, "cloudPlaybackFinished", null);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object o) {

            }
        });
    }

    @ReactMethod
    public void cloudPlaybackPause(Callback successCallback, Callback errorCallback) {
        // The return code decides the branch: 0 calls success, and any other value calls error
        // with the generic failure text. Resume, stop, snapshot and recording on the player follow
        // the same pattern.
        int error = mCameraPlayer.pausePlayCloudVideo();
        if (error == 0) {
            successCallback.invoke(ResultFormatter.format("TY_SUCCESS"));
        } else {
            errorCallback.invoke(ResultFormatter.format(RESULT_FAIL));
        }
    }

    @ReactMethod
    public void cloudPlaybackResume(Callback successCallback, Callback errorCallback) {
        int error = mCameraPlayer.resumePlayCloudVideo();
        if (error == 0) {
            successCallback.invoke(ResultFormatter.format("TY_SUCCESS"));
        } else {
            errorCallback.invoke(ResultFormatter.format(RESULT_FAIL));
        }
    }

    @ReactMethod
    public void cloudPlaybackStop(Callback successCallback, Callback errorCallback) {
        int error = mCameraPlayer.stopPlayCloudVideo();
        if (error == 0) {
            successCallback.invoke(ResultFormatter.format("TY_SUCCESS"));
        } else {
            errorCallback.invoke(ResultFormatter.format(RESULT_FAIL));
        }
    }

    @ReactMethod
    public void tuyaSnapShoot(Callback successCallback, Callback errorCallback) {
        // Storage permission check with request code 10 and a prompt string. The capture runs only
        // when it returns true.
        if (Constants.requestPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, com.tuya.smart.camera.R.string.pps_open_storage)) {
            // Recomputes mPicturePath on each call and creates the Camera folder if it is absent,
            // so the snapshot has a directory to write into. mkdir creates only the last path
            // element.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //Android 4.4 之后
                String filePhonePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                mPicturePath = filePhonePath + "/Camera";
                File file = new File(mPicturePath);
                if (!file.exists())
                    file.mkdir();
            } else {
                mPicturePath = StorageUtil.getSystemAblumPath();
            }

            int error = mCameraPlayer.snapshot(mPicturePath);
            if (error == 0) {
                successCallback.invoke(ResultFormatter.format("TY_SUCCESS"));
            } else {
                errorCallback.invoke(ResultFormatter.format(RESULT_FAIL));
            }
        }
    }

    @ReactMethod
    public void tuyaStartRecord(Callback successCallback, Callback errorCallback) {
        if (Constants.requestPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, com.tuya.smart.camera.R.string.pps_open_storage)) {


            // Records into mPicturePath, named with the current System.currentTimeMillis() value
            // as a decimal string. When the permission check returns false, the error callback
            // instead receives the formatted text Permission.
            int error = mCameraPlayer.startRecordLocalMp4(mPicturePath, String.valueOf(System.currentTimeMillis()));
            if (error == 0) {
                successCallback.invoke(ResultFormatter.format("TY_SUCCESS"));
            } else {
                errorCallback.invoke(ResultFormatter.format(RESULT_FAIL));
            }
        } else {
            errorCallback.invoke(ResultFormatter.format("Permission"));
        }
    }

    /**
     * Stops the player's MP4 recording and reports through the return code, like the other
     * player-backed methods.
     */
    @ReactMethod
    public void tuyaStopRecord(Callback successCallback, Callback errorCallback) {
        int error = mCameraPlayer.stopRecordLocalMp4();
        if (error == 0) {
            successCallback.invoke(ResultFormatter.format("TY_SUCCESS"));
        } else {
            errorCallback.invoke(ResultFormatter.format(RESULT_FAIL));
        }
    }

    public void tuyaIsRecording(Callback isRecording) {
        isRecording.invoke(mCameraPlayer.ismIsRecording());
    }

    /**
     * Returns a map with the signed-in user's uid and this device's uuid. Both are read at call
     * time rather than cached.
     */
    @ReactMethod
    public void getCloudRequestInfo(Callback info) {
        WritableMap map = Arguments.createMap();
        map.putString("userId", ThingHomeSdk.getUserInstance().getUser().getUid());
        map.putString("uuid", ThingHomeSdk.getDataInstance().getDeviceBean(mDevId).getUuid());
        info.invoke(map);
    }


    /**
     * 开始连接 连接相机通道
     */
    @ReactMethod
    public void connect(Callback successCallback, Callback errorCallback) {
        // Callbacks are stored before connect() so they are in place whenever the CONNECT event
        // arrives. CONNECT status 1 or 2 then completes them through mHandler.
        mConnectSuccess = successCallback;
        mConnectError = errorCallback;
        mSyteNoCamera.connect();
    }

    @ReactMethod
    private void isConnected(Callback callback) {
        // Answers synchronously: true only when currentP2pState() equals 5, and false for any
        // other state.
        if (mSyteNoCamera.currentP2pState() == 5) {
            callback.invoke(true);
        } else {
            callback.invoke(false);
        }
    }


    @ReactMethod
    public void disconnect() {
        // Disconnects without a callback. Stored callbacks are left as they are.
        mSyteNoCamera.disconnect();
    }

    /**
     * 开始预览
     */
    @ReactMethod
    public void startPreview(Callback successCallback, Callback errorCallback) {
        // The PREVIEW event does not signal success by itself. previewEventDeal reacts to START
        // status 1 by calling connectPlayback, and the success callback fires when the first
        // FRAME_DATA event arrives. START status 2 fires the error callback.
        mStartPreviewSuccess = successCallback;
        mStartPreviewError = errorCallback;
        mSyteNoCamera.startPreview();
    }

    @ReactMethod
    public void stopPreview(Callback successCallback, Callback errorCallback) {
        // Answers success at once; stopPreview reports no result here.
        mSyteNoCamera.stopPreview();
        successCallback.invoke(ResultFormatter.format("TY_SUCCESS"));
    }

    /**
     * Directory for snapshots and recordings. It is set in the constructor and refreshed by
     * tuyaSnapShoot.
     */
    private String mPicturePath;


    @ReactMethod
    public void snapShoot(Callback successCallback, Callback errorCallback) {
        if (Constants.requestPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, com.tuya.smart.camera.R.string.pps_open_storage)) {
            mSnapShootSuccess = successCallback;
            mSnapShootError = errorCallback;
            // Session-backed snapshot into mPicturePath, named with the current milliseconds. SNAP
            // events with status 1 or 2 complete the stored pair.
            mSyteNoCamera.snapShoot(mPicturePath, String.valueOf(System.currentTimeMillis()));
        }
    }

    @ReactMethod
    public void alarm() {
        // Opens the motion-monitor screen through gotoActivity, so its return carries request code
        // REQUEST_ACTIVITY_BROWSER.
        gotoActivity(MotionMonitorActivity.getGotoMovementCheckActivityIntent(mDevId, getCurrentActivity()));
    }

    /**
     * 开始录像
     */

    @ReactMethod
    public void startRecord(Callback successCallback, Callback errorCallback) {
        // Two checks apply. requestPermission chooses between recording and the Permission error,
        // and hasStoragePermission chooses between starting the session recording and showing a
        // toast. RECORD/START events complete the stored pair.
        if (Constants.requestPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, com.tuya.smart.camera.R.string.pps_open_storage)) {
            mStartRecordSuccess = successCallback;
            mStartRecordError = errorCallback;
            if (Constants.hasStoragePermission()) {
                mSyteNoCamera.startRecord(mPicturePath, String.valueOf(System.currentTimeMillis()));
            } else {
                ToastUtil.showToast(mContext, com.tuya.smart.camera.R.string.pps_not_storage);
            }
        } else {
            errorCallback.invoke(ResultFormatter.format("Permission"));
        }
    }

    @ReactMethod
    public void stopRecord(Callback successCallback, Callback errorCallback) {
        mStopRecordSuccess = successCallback;
        mStopRecordError = errorCallback;
        // Stops session recording, passing 0 through as is. RECORD/STOP events complete the stored
        // pair.
        mSyteNoCamera.stopRecord(0);
    }

    @ReactMethod
    public void startTalk(Callback successCallback, Callback errorCallback) {
        // Uses RECORD_AUDIO with request code 11. A false check answers the error callback with
        // Permission, and a failed hasRecordPermission shows a toast instead of starting.
        // TALK/START events complete the stored pair.
        if (Constants.requestPermission(getCurrentActivity(), Manifest.permission.RECORD_AUDIO, 11, com.tuya.smart.camera.R.string.pps_open_recording)) {
            mStartTalkSuccess = successCallback;
            mStartTalkError = errorCallback;
            if (Constants.hasRecordPermission()) {
                mSyteNoCamera.startTalkRN();
            } else {
                ToastUtil.showToast(mContext, com.tuya.smart.camera.R.string.pps_not_recording);
            }
        } else {
            errorCallback.invoke(ResultFormatter.format("Permission"));
        }
    }

    @ReactMethod
    public void stopTalk(Callback successCallback, Callback errorCallback) {
        mStopTalkSuccess = successCallback;
        mStopTalkError = errorCallback;
        // TALK/STOP events complete the stored pair.
        mSyteNoCamera.stopTalk();
    }

    @ReactMethod
    public void playbackStart(String startTime, String endTime, String playTime, Callback sucCallback, Callback errorCallback) {
        this.mPlaybackStartSuccess = sucCallback;
        this.mPlaybackStartError = errorCallback;
        // Completed by the PLAYBACK_DATA START event. On success, that event sends the event
        // object as plain text rather than the TY_SUCCESS envelope.
        mSyteNoCamera.playbackStart(playTime);
    }

    @ReactMethod
    public void playbackStop(Callback successCallback, Callback errorCallback) {
        mPlaybackStopSuccess = successCallback;
        mPlaybackStopError = errorCallback;
        // Stop, pause and resume each store their own pair. Each is completed by the matching
        // PLAYBACK_DATA sub-action with status 1 or 2.
        mSyteNoCamera.playbackStop();
    }

    @ReactMethod
    public void playbackPause(Callback successCallback, Callback errorCallback) {
        mPlaybackPauseSuccess = successCallback;
        mPlaybackPauseError = errorCallback;
        mSyteNoCamera.playbackPause(true);
    }

    @ReactMethod
    public void playbackResume(Callback successCallback, Callback errorCallback) {
        mPlaybackResumeSuccess = successCallback;
        mPlaybackResumeError = errorCallback;
        mSyteNoCamera.playbackResume();
    }

    @ReactMethod
    public void playbackSeek(String startTime, String endTime, String playTime, Callback successCallback, Callback errorCallback) {
        // A seek reuses the playback-start callbacks, so the PLAYBACK_DATA START event completes
        // it exactly like playbackStart, and any pending start's callbacks are replaced.
        this.mPlaybackStartSuccess = successCallback;
        this.mPlaybackStartError = errorCallback;
        TimePieceBean timePieceBean = new TimePieceBean();
        // Integer.parseInt throws NumberFormatException for non-numeric text or text outside int
        // range, before the session is called.
        timePieceBean.setStarttime(Integer.parseInt(startTime));
        timePieceBean.setEndtime(Integer.parseInt(endTime));
        // Parsed as long and then cast to int, which keeps the low 32 bits. Values within int
        // range pass unchanged, while 4294967297 becomes 1.
        timePieceBean.setPlaytime((int) Long.parseLong(playTime));
        mSyteNoCamera.playbackSeek2(timePieceBean);
    }

    /**
     * Answers from the session's month cache when it already holds the key for (year, month). On a
     * miss, it records year and month as the pending first query and requests that month. The
     * REQUEST_MONTH_DATE handling then fetches the previous month as well before answering from
     * the cache under mDateKey.
     */
    @ReactMethod
    public void getBackDataByMonth(int year, int month, Callback successCallback, Callback errorCallback) {
        this.mGetBackDataByMonthSuccess = successCallback;
        this.mGetBackDataByMonthError = errorCallback;
        mDateKey = CalendarManager.getYearMonthString(year, month);
        if (!mSyteNoCamera.getPlaybackDataMonthCache().containsKey(mDateKey)) {
            mInitInquiryYear = year;
            mInitInquiryMonth = month;
            mSyteNoCamera.requestPlaybackDayDateByMonth(year, month);
        } else {
            // Cache hit: answers synchronously with the cached list converted to a React array.
            successCallback.invoke(Arguments.fromList(mSyteNoCamera.getPlaybackDataMonthCache().get(mDateKey)));
        }
    }

    @ReactMethod
    public void isTalkBacking(Callback callback) {
        // This and the following is* queries answer synchronously from the session's current
        // state.
        callback.invoke(mSyteNoCamera.isTalkBacking());
    }

    @ReactMethod
    public void isPreviewOn(Callback callback) {
        callback.invoke(mSyteNoCamera.isPreviewOn());
    }

    @ReactMethod
    public void isRecording(Callback callback) {
        callback.invoke(mSyteNoCamera.isRecording());
    }

    @ReactMethod
    public void isMuting(Callback callback) {
        callback.invoke(mSyteNoCamera.isMuting());
    }

    @ReactMethod
    public void isPlaybackStarting(Callback callback) {
        callback.invoke(mSyteNoCamera.isPlaybackStarting());
    }

    @ReactMethod
    public void enableMute(boolean enable, Callback successCallback, Callback errorCallback) {
        mEnableMuteSuccess = successCallback;
        mEnableMuteError = errorCallback;
        // Completed by a MUTE_SET event, where status 1 or 2 selects the callback.
        mSyteNoCamera.enableMuteRN(enable);
    }

    @ReactMethod
    public void enableHd(boolean enable, Callback successCallback, Callback errorCallback) {
        mEnableHdSuccess = successCallback;
        mEnableHdError = errorCallback;
        // Completed by an HD_STATUS event with sub-action SET_STATUS.
        mSyteNoCamera.enableHd(!mSyteNoCamera.isHDOn());
    }

    @ReactMethod
    public void isHDOn(Callback callback) {
        callback.invoke(mSyteNoCamera.isHDOn());
    }

    /**
     * 0竖屏，1横屏
     */
    @ReactMethod
    public void setScreenOrientation(int orientation) {
        // Values other than 0 and 1 leave the orientation unchanged.
        if (orientation == 0) {
            getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == 1) {
            getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Reads the framework's internal status_bar_height dimension by reflection. It loads the
     * internal R$dimen class, reads the static field to get a resource id, and resolves that id to
     * pixels through this context's resources. The pixel value is converted to dp before it
     * reaches JavaScript.
     */
    @ReactMethod
    public void getStatusBarHeight(Callback callback) {
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds a resource id, read here through its string form.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = mContext.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            // Any failure along the reflection path leaves statusBarHeight at 0, so the callback
            // then receives px2dip(0).
            e1.printStackTrace();
        }
        callback.invoke(DensityUtil.px2dip(statusBarHeight));
    }

    @ReactMethod
    public void startPtzUp() {
        // Each PTZ start method passes one PTZDirection constant to the session. None of them
        // report a result to JavaScript.
        mSyteNoCamera.startPtz(PTZDirection.UP);
    }

    @ReactMethod
    public void startPtzDown() {
        mSyteNoCamera.startPtz(PTZDirection.DOWN);
    }

    @ReactMethod
    public void startPtzLeft() {
        mSyteNoCamera.startPtz(PTZDirection.LEFT);
    }

    @ReactMethod
    public void startPtzRight() {
        mSyteNoCamera.startPtz(PTZDirection.RIGHT);
    }

    @ReactMethod
    public void stopPtz() {
        mSyteNoCamera.stopPtz();
    }

    @ReactMethod
    public void requestPlaybackTimeSliceDataByDay(int year, int month, int day, Callback successCallback, Callback errorCallback) {
        mPBDataByDaySucCallback = successCallback;
        mPBDataByDayErrorCallback = errorCallback;
        // The outcome arrives as PLAYBACK_DATA with sub-action REQUEST_DAY_DATE. On success, the
        // event object is formatted by ResultFormatter.formatResult.
        mSyteNoCamera.requestPlaybackTimeSliceDataByDay(year, month, day);
    }

    @ReactMethod
    public void showTip(String info) {
        // Short toast with the given text on the application context.
        Toast.makeText(getReactApplicationContext(), info, Toast.LENGTH_SHORT).show();
    }

    @ReactMethod
    public void gotoHybridContainer(String url) {
        // Returning from this screen emits backFromActivityBrowser, because gotoActivity starts it
        // with REQUEST_ACTIVITY_BROWSER.
        Intent intent = TuyaHyBridBrowserActivity.gotoTuyaBridBrowserActivity(mContext, url);
        gotoActivity(intent);
    }

    @ReactMethod
    public void gotoCameraPanelMore() {
        // Uses request code 909. onActivityResult does not match that code, so no event is emitted
        // on return.
        CameraSettingActivity.gotoCameraSettingActivity(mDeviceBean.getDevId(), mDeviceBean.getName(),
                mDeviceBean.getProductId(), getCurrentActivity(), 909);
    }

    /**
     * Event-bus entry point for camera notifications. Events are dispatched on their action to a
     * per-kind method, where status 1 is treated as success and 2 as failure, with other statuses
     * dropped. Actions not listed fall to default and are ignored.
     */
    public void onEventMainThread(CameraNotifyModel event) {
        L.d(TAG, event.toString());
        switch (event.getAction()) {
            case CONNECT:
                connectEventDeal(event);
                break;
            case PREVIEW:
                previewEventDeal(event);
                break;
            case FRAME_DATA:
                //收到帧数据即视为预览成功
                mHandler.sendEmptyMessage(PREVIEW_FRAME_DATA);
                break;
            case SNAP:
                snapEventDeal(event);
                break;
            case RECORD:
                recordEventDeal(event);
                break;
            case TALK:
                talkEventDeal(event);
                break;
            case PLAYBACK_DATA:
                playbackEventDeal(event);
                break;
            case MUTE_SET:
                muteEventDeal(event);
                break;
            case HD_STATUS:
                hdEventDeal(event);
                break;
            default:
                break;
        }
    }

    /**
     * Status 1 completes connect's success callback and 2 its error callback; other statuses send
     * nothing.
     */
    private void connectEventDeal(CameraNotifyModel event) {
        switch (event.getStatus()) {
            case 1: {
                mHandler.sendMessage(MessageUtil.getMessage(CONNECT_SUCCESS));
                break;
            }
            case 2: {
                mHandler.sendMessage(MessageUtil.getMessage(CONNECT_FAIL));
                break;
            }
        }
    }

    /**
     * Only START is handled here. Status 1 does not answer JavaScript; it calls connectPlayback
     * and leaves success to the first FRAME_DATA event.
     */
    private void previewEventDeal(CameraNotifyModel event) {
        if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (event.getStatus()) {
                case 1:
                    mSyteNoCamera.connectPlayback();
                    break;
                case 2: {
                    mHandler.sendMessage(MessageUtil.getMessage(STARTPREVIEW_FAIL));
                    break;
                }
                default:
            }
        }
    }

    private void snapEventDeal(CameraNotifyModel event) {
        // Completes the session snapshot callbacks stored by snapShoot.
        switch (event.getStatus()) {
            case 1: {
                mHandler.sendMessage(MessageUtil.getMessage(SNAPSHOOT_SUCCESS, event.getObj()));
                break;
            }
            case 2: {
                mHandler.sendMessage(MessageUtil.getMessage(SNAPSHOOT_FAIL, event.getObj()));
                break;
            }
            default:
        }
    }

    /**
     * Split by sub-action: START completes startRecord's pair and STOP completes stopRecord's
     * pair.
     */
    private void recordEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case 1: {
                        mHandler.sendEmptyMessage(STARTRECORD_SUCCESS);
                        break;
                    }
                    case 2: {
                        mHandler.sendEmptyMessage(STARTRECORD_FAIL);
                        break;
                    }
                    default:
                }
                break;
            case STOP:
                switch (event.getStatus()) {
                    case 1: {
                        mHandler.sendMessage(MessageUtil.getMessage(STOPRECORD_SUCCESS, event.getObj()));
                        break;
                    }
                    case 2: {
                        mHandler.sendMessage(MessageUtil.getMessage(STOPRECORD_FAIL));
                        break;
                    }
                    default:
                }
                break;
            default:
        }
    }

    /**
     * Split by sub-action: START completes startTalk's pair and STOP completes stopTalk's pair.
     */
    private void talkEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case 1: {
                        mHandler.sendEmptyMessage(STARTTALK_SUCCESS);
                        break;
                    }
                    case 2: {
                        mHandler.sendEmptyMessage(STARTTALK_FAIL);
                        break;
                    }
                    default:
                }

                break;
            case STOP:
                switch (event.getStatus()) {
                    case 1: {
                        mHandler.sendEmptyMessage(STOPTALK_SUCCESS);
                        break;
                    }
                    case 2: {
                        mHandler.sendEmptyMessage(STOPTALK_FAIL);
                        break;
                    }
                    default:
                }
                break;
            default:

        }
    }

    /**
     * Handles the session playback outcomes by sub-action. START, STOP, PAUSE and RESUME complete
     * their stored pairs through mHandler, OVER emits playbackFinished, and SEEK sends nothing.
     * The two calendar requests are handled further down.
     */
    private void playbackEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case START:
                switch (event.getStatus()) {
                    case 1: {
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_VIDEO_PLAY, event.getObj()));
                        break;
                    }
                    case 2: {
                        // Goes through resultError, so msg.obj is a Result, while the handler
                        // answers with RESULT_FAIL.
                        resultError(MSG_VIDEO_PLAY_FAIL,"","play error");
                        break;
                    }
                    default:
                }
                break;
            case STOP:
                switch (event.getStatus()) {
                    case 1: {
                        mHandler.sendEmptyMessage(PLAYBACKSTOP_SUCCESS);
                        break;
                    }
                    case 2: {
                        mHandler.sendEmptyMessage(PLAYBACKSTOP_FAIL);
                        break;
                    }
                    default:
                }

                break;
            case OVER:
                // End of playback is pushed as an event with no payload, since no callback is
                // pending for it.
                sendEvent((ReactContext) mContext,"playbackFinished",null);
                break;
            case SEEK:
                switch (event.getStatus()) {
                    default:
                }

                break;
            case PAUSE:
                switch (event.getStatus()) {
                    case 1: {
                        mHandler.sendEmptyMessage(PLAYBACKPAUSE_SUCCESS);
                        break;
                    }
                    case 2: {
                        mHandler.sendEmptyMessage(PLAYBACKPAUSE_FAIL);
                        break;
                    }
                    default:
                }

                break;
            case RESUME:
                switch (event.getStatus()) {
                    case 1: {
                        mHandler.sendEmptyMessage(PLAYBACKRESUME_SUCCESS);
                        break;
                    }
                    case 2: {
                        mHandler.sendEmptyMessage(PLAYBACKRESUME_FAIL);
                        break;
                    }
                    default:
                }

                break;
            // Day time-slice result. On success the object is wrapped in a Result. On failure the
            // object is cast to String and sent with the event's error message.
            case REQUEST_DAY_DATE: {
                switch (event.getStatus()) {
                    case 1:
                        resultSuccess(MSG_DATA_DATE_BY_DAY_SUCC, event.getObj());
                        break;
                    case 2:
                        resultError(MSG_DATA_DATE_BY_DAY_FAIL, (String) event.getObj(), event.getErrorMsg());
                        break;
                }
                break;
            }
            // Month-calendar result. With a first query pending, the first success fetches the
            // previous month and clears the marker instead of answering. The next success answers
            // with the cached list for mDateKey, and failure answers with a fixed message text.
            case REQUEST_MONTH_DATE: {
                switch (event.getStatus()) {
                    case 1: {
                        if (mInitInquiryMonth != -1 && mInitInquiryYear != -1) {
                            //首次查询后再请求上一个月的数据
                            int requestMonth = mInitInquiryMonth - 1;
                            int requestYear = mInitInquiryYear;
                            // Wraps into December of the previous year. A first query for month 1
                            // of year Y requests month 12 of year Y-1, while month 7 requests
                            // month 6 of year Y.
                            if (requestMonth <= 0) {
                                requestMonth = 12;
                                requestYear--;
                            }
                            mSyteNoCamera.requestPlaybackDayDateByMonth(requestYear, requestMonth);
                            // Resetting to -1 sends the following success down the answering
                            // branch, so exactly one extra month is fetched.
                            mInitInquiryMonth = -1;
                            mInitInquiryYear = -1;
                        } else {

                            // Answers with the cache entry for the month JavaScript asked for, not
                            // the previous month just fetched. This runs directly in the event
                            // method, without mHandler.
                            mGetBackDataByMonthSuccess.invoke(Arguments.fromList(mSyteNoCamera.getPlaybackDataMonthCache().get(mDateKey)));

                        }

                        break;
                    }
                    case 2:
                        // The error callback gets the message text itself here, not the
                        // ResultFormatter envelope.
                        mGetBackDataByMonthError.invoke("日历数据获取失败！");
                        break;
                }

                break;
            }
            default:
        }
    }

    /**
     * Wraps a payload in a Result and posts it under the given code. Once destroy has set mHandler
     * to null, it does nothing.
     */
    protected void resultSuccess(int msgFlag, Object o) {
        if (mHandler != null) {
            final Message msg = mHandler.obtainMessage(msgFlag);
            msg.obj = new Result(o);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Like resultSuccess, but the Result carries an error code and message. It also does nothing
     * after destroy.
     */
    protected void resultError(int msgFlag, String code, String error) {
        if (mHandler != null) {
            final Message msg = mHandler.obtainMessage(msgFlag);
            msg.obj = new Result(code, error);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * MUTE_SET status 1 completes enableMute's success callback and 2 its error callback.
     */
    private void muteEventDeal(CameraNotifyModel event) {
        switch (event.getStatus()) {
            case 1: {
                mHandler.sendMessage(MessageUtil.getMessage(ENABLEMUTE_SUCCESS));
                break;
            }
            case 2: {
                mHandler.sendMessage(MessageUtil.getMessage(ENABLEMUTE_FAIL));
                break;
            }
            default:
        }
    }

    /**
     * SET_STATUS completes enableHd's pair. REQUEST_STATUS emits hd_status with no payload,
     * leaving the value to be read through isHDOn.
     */
    private void hdEventDeal(CameraNotifyModel event) {
        if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
            switch (event.getStatus()) {
                case 1: {
                    mHandler.sendMessage(MessageUtil.getMessage(ENABLEHD_SUCCESS));
                    break;
                }
                case 2: {
                    mHandler.sendMessage(MessageUtil.getMessage(ENABLEHD_FAIL));
                    break;
                }
                default:
            }

        } else if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.REQUEST_STATUS) {
            sendEvent((ReactContext) mContext, "hd_status", null);
        }
    }

    /**
     * Registered in the constructor. It emits backFromActivityBrowser whenever an activity started
     * with request code 1101 returns, whatever its result code or data.
     */
    private ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            if (requestCode == 1101) {
                sendEvent((ReactContext) mContext, "backFromActivityBrowser", null);
            }
        }
    };

    public void onPause() {
        sendEvent((ReactContext) mContext, "enterBackgroundEvent", null);
    }

    public void onResume() {
        sendEvent((ReactContext) mContext, "enterForegroundEvent", null);
    }


    /**
     * Starts the intent for a result from the current activity with REQUEST_ACTIVITY_BROWSER. The
     * trailing 0 and false are passed to ActivityUtils as is.
     */
    private void gotoActivity(Intent intent) {
        ActivityUtils.startActivityForResult(getCurrentActivity(), intent, REQUEST_ACTIVITY_BROWSER, 0, false);
    }

    /**
     * Releases the module. It disconnects the session and destroys it through the factory,
     * unregisters from the event bus, then drops queued handler messages before nulling mHandler.
     */
    public void destroy() {
        if (mSyteNoCamera != null) {
            mSyteNoCamera.disconnect();
            SyteNoCameraFactory.onDestroySyteNoCamera();
        }
        mDevId = null;
        ThingSdk.getEventBus().unregister(this);
        // Clearing queued messages first means results posted before destroy are never delivered.
        // Nulling mHandler then turns later resultSuccess/resultError calls into no-ops.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * Emits a named event to JavaScript through RCTDeviceEventEmitter; a null context only logs.
     * Every call in this class passes null params.
     */
    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        if (reactContext == null) {
            Log.i(TAG, "reactContext==null");
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
