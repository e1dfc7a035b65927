/*
 * Backs a camera playback panel: it queries recorded days per month and recorded time pieces per
 * day, caches both, and drives playback, speed, mute, snapshot, local recording and clip download
 * on the camera object inherited from BaseCameraModel. Requests go out through that camera object,
 * and their callbacks report results as numbered messages posted to the shared handler rather than
 * as return values. Camera, session, network and data-point events are routed here as well, and
 * they can stop a recording or download or clear the day cache. A time piece must be started
 * through startPlayback or seekBackVideo before pause, resume, speed or next-piece lookups have
 * current state to act on.
 */
package com.tuya.smart.camera.blackpanel.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.panelimpl.playback.bean.RecordInfoBean;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.panelimpl.util.CalendarUtils;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.CameraEvent;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.stencil.utils.MessageUtil;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import unnamed.StringRes;
import com.calverex.smart.camera.utils.CameraTimeUtil;

/**
 * Implements the playback model interface and listens for camera notifications and network status
 * changes; most device objects used here (camera, MQTT camera, handler, device bean, isFont,
 * sdkProvider) are inherited from BaseCameraModel.
 */
public class NewUICameraPlaybackPanelModel extends BaseCameraModel implements INewUICameraPlaybackModel, CameraNotifyEvent, NetWorkStatusEvent {

    private static final String TAG = "NewUICameraPlaybackPanelModel";
    /**
     * curHeight, curWidth and codecId hold the format of the last decoded frame; they start at 0,
     * so the first frame with a real size always counts as a format change.
     */
    private int curHeight;
    private int curWidth;
    private int codecId;
    private String mDay = "";

    public boolean isRecording;
    /**
     * When false, the next successful day query stores its pieces without posting 2045;
     * parsePlaybackData sets it back to true after each parsed reply.
     */
    private boolean isRequestDayCallback;
    private boolean isDownloading;

    /**
     * Mode passed to mute reads and snapshots; it can be replaced through setPlayMode.
     */
    private ICameraP2P.PLAYMODE mMode = ICameraP2P.PLAYMODE.PLAYBACK;
    /**
     * Values set in this class: 0 initially, 4 while a start request is pending, 1 after start or
     * resume succeeds, 2 after pause succeeds, 3 after the progress callback reports anything
     * other than "FragmentEnd".
     */
    private int playbackState = 0;
    /**
     * Position in the cached day list just after the piece currently playing, filled by
     * nextTimePieceListIndexOf.
     */
    private int mWaitIndex;
    private long mCurrentStartTime;
    private TimePieceBean mCurrentTimePieceBean;
    /**
     * Index into mPlaySpeedList, not a speed value itself.
     */
    private int mPlaySpeedIndex = 0;
    private List<Integer> mPlaySpeedList;
    /**
     * Starts at 1, so isMuting reports true until getMuteValue or setMuteValue reads the real
     * state from the camera.
     */
    private int muteValue = 1;
    private final SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Keys are the speed values placed in mPlaySpeedList (0, 1, 3, with 2 mapped too), each mapped
     * to the string resource shown for that speed.
     */
    private final Map<Integer, Integer> mPlaySpeedStringMap = new HashMap<Integer, Integer>() {{
        put(0, StringRes.camera_playback_speed_05X);
        put(1, StringRes.camera_playback_speed_10X);
        put(2, StringRes.camera_playback_speed_15X);
        put(3, StringRes.camera_playback_speed_20X);
    }};
    private OnReConnectListener mReConnectListener;

    /**
     * month cache
     */
    public Map<String, List<String>> mBackDataMonthCache = new HashMap<>();
    /**
     * day cache
     */
    public Map<String, List<TimePieceBean>> mBackDataDayCache = new HashMap<>();

    /**
     * Stops any preview and sets ignore-awaking on the camera when one exists, so the panel begins
     * with no live stream.
     */
    public NewUICameraPlaybackPanelModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mSharedPreferencesUtil = new SharedPreferencesUtil(context, devId);
        if (mFenriRaCamera != null) {
            mFenriRaCamera.stopPreview(null);
            mFenriRaCamera.setIgnoreAwaking(true);
        }
    }

    /**
     * Builds the speed list once from the "localStorage" preference and caches it: bit 0x100 adds
     * speed 0, speed 1 is always present, bit 0x200 adds speed 3. For example, a value of 0x301
     * gives [0, 1, 3] and index 1; the default value 1 gives [1], so speed changes are not
     * supported. The index is reset to the position of speed 1 only when the list is first built.
     */
    private List<Integer> getSupportPlaySpeedList() {
        if (mPlaySpeedList == null) {
            mPlaySpeedList = new ArrayList<>();
            int localStorage = mSharedPreferencesUtil.getInt("localStorage", 1);
            if ((localStorage & 0x100) != 0) {
                mPlaySpeedList.add(0);
            }
            mPlaySpeedList.add(1);
            if ((localStorage & 0x200) != 0) {
                mPlaySpeedList.add(3);
            }
            mPlaySpeedIndex = mPlaySpeedList.indexOf(1);
        }
        return mPlaySpeedList;
    }

    /**
     * Finds the current piece in today's cached list by matching its start time and stores the
     * following position in mWaitIndex. If pieces start at 100, 200, 300 and the current one
     * starts at 200, mWaitIndex becomes 2; for the last piece it becomes the list size. With no
     * match, no current piece or no cached list, mWaitIndex keeps its old value.
     */
    private void nextTimePieceListIndexOf() {
        if (null == mCurrentTimePieceBean) {
            return;
        }
        List<TimePieceBean> timePieceBeanList = mBackDataDayCache.get(mFenriRaCamera.getDayKey());
        if (timePieceBeanList == null || timePieceBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < timePieceBeanList.size(); i++) {
            if (timePieceBeanList.get(i).getStartTime() == mCurrentStartTime) {
                mWaitIndex = i + 1;
                break;
            }
        }
        L.info(TAG, "nextTimePieceListIndexOf " + mWaitIndex);
    }

    /**
     * Parses a day-query reply into time pieces. An empty or null result posts 2105 and returns
     * before the flag below is touched; parse errors are logged and post nothing.
     */
    private void parsePlaybackData(Object json) {
        try {
            RecordInfoBean timeBean = JSON.parseObject(json.toString(), RecordInfoBean.class);
            if (timeBean == null || timeBean.getCount() == 0) {
                mHandler.sendEmptyMessage(2105);
                return;
            }
            List<TimePieceBean> timePieceInfo = timeBean.getItems();

            // An empty item list leaves any earlier cache entry for this day in place.
            if (timePieceInfo != null && timePieceInfo.size() != 0) {
                mBackDataDayCache.put(mFenriRaCamera.getDayKey(), timePieceInfo);
            }
            if (isRequestDayCallback) {
                mHandler.sendEmptyMessage(2045);
            }
            isRequestDayCallback = true;
        } catch (Exception e) {
            e.printStackTrace();
            L.debug(TAG, "timeBean params error " + e.getMessage());
        }
    }

    /**
     * Stores the day strings of a month reply under the camera's month key and posts 2035 even
     * when parsing yields null, so the panel is released from waiting either way.
     */
    private void parsePlaybackMonthData(String json) {
        MonthDays monthDay = JSON.parseObject(json, MonthDays.class);
        if (monthDay != null) {
            mBackDataMonthCache.put(mFenriRaCamera.getMonthKey(), monthDay.getDataDays());
        }
        mHandler.sendEmptyMessage(2035);
    }

    /**
     * Turns SD card events into messages: a format result posts 2063 with 0 on result code 1 and 1
     * plus the error text otherwise; progress posts 2062 with the value on code 1 and with the
     * error text on code 2, and other codes post nothing.
     */
    private void sdcardEventDeal(CameraEvent event) {
        switch (event.getSdcardEventType()) {
            case FORMAT:
                if (1 == event.getResultCode()) {
                    mHandler.sendMessage(MessageUtil.getMessage(2063, 0));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2063, 1, event.getErrorMessage()));
                }
                break;
            case PROGRESS:
                switch (event.getResultCode()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 0, event.getValue()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 1, event.getErrorMessage()));
                        break;
                }
                break;
        }
    }

    /**
     * Handles only sleep events raised for this model instance, matched by identity hash, so
     * events owned by another panel model are ignored. Code 1 reports the current sleep state,
     * code 2 reports the error, other codes post nothing.
     */
    private void sleepEventDeal(CameraEvent event) {
        if (event.getOwnerHashCode() != System.identityHashCode(this)) {
            return;
        }
        switch (event.getResultCode()) {
            case 1:
                resultSuccess(2082, mMQTTCamera.isDeviceSleep());
                break;
            case 2:
                resultError(2082, event.getErrorCode(), event.getErrorMessage());
                break;
        }
    }

    /**
     * Answers from the month cache when possible, otherwise asks the camera for the recorded days
     * of that month; success and failure both end in message 2035.
     */
    @Override
    public void backDataInitInquiryByMonth(int year, final int month) {
        // The key is year and month concatenated with no padding, so month 3 gives the year digits
        // followed by "3"; the cache hit depends on getMonthKey having stored the entry under the
        // same string.
        String key = year + "" + month;
        if (mBackDataMonthCache.containsKey(key)) {
            mHandler.sendEmptyMessage(2035);
            return;
        }
        mFenriRaCamera.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                parsePlaybackMonthData(data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendEmptyMessage(2035);
            }
        });
    }

    /**
     * Queries the recorded time pieces for one day given as a date string; beFirst decides whether
     * this reply posts 2045, and failure posts 2046.
     */
    @Override
    public void backDataInquiryByDay(String day, boolean beFirst) {
        isRequestDayCallback = beFirst;
        mDay = day;
        // An empty day falls back to today's date, in the device time zone when a device bean
        // exists and in the phone's default zone otherwise; the chosen date is kept in mDay.
        if (TextUtils.isEmpty(day)) {
            mDay = CalendarUtils.getCurrentDateString(mDeviceBean == null ? TimeZone.getDefault() : CameraTimeUtil.getDeviceTimeZone(this.getDevId()));
        }
        int year = CalendarUtils.getYearOfDate(mDay);
        int month = CalendarUtils.getMonthOfDate(mDay);
        int day_ = CalendarUtils.getDayOfDate(mDay);
        mFenriRaCamera.queryRecordTimeSliceByDay(year, month, day_, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                parsePlaybackData(data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendEmptyMessage(2046);
            }
        });
    }

    /**
     * Reads a per-device "callmode" preference, -1 when unset; it reads through mDeviceBean, so
     * that bean must be present.
     */
    @Override
    public int callMode() {
        return new SharedPreferencesUtil(mContext, mDeviceBean.getDevId()).getInt("callmode", -1);
    }

    @Override
    public void clearBackDataMonthCache() {
        mBackDataMonthCache.clear();
    }

    /**
     * Opens the camera session for this device and posts 2033 with 0 on success or 1 plus the
     * error code on failure.
     */
    @Override
    public void connect() {
        mFenriRaCamera.connect(getDevId(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errCode));
            }
        });
    }

    @Override
    public void deleteCurrentTimePieceBean() {
        mCurrentTimePieceBean = null;
    }

    /**
     * Sends a delete for one day with two callbacks: the first only reports failure, while the
     * second reports completion, so 2210 with 0 comes from the second callback.
     */
    @Override
    public void deletePlaybackDataByDay(String day) {
        mFenriRaCamera.deletePlaybackDataByDay(day, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2210, 1));
            }
        }, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2210, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2210, 1));
            }
        });
    }

    /**
     * Drops the cached day pieces right after requesting the disconnect, without waiting for its
     * result, because the cached pieces are tied to the session.
     */
    @Override
    public void disconnect() {
        if (null == mFenriRaCamera) {
            return;
        }
        mFenriRaCamera.disconnect(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
        mBackDataDayCache.clear();
    }

    @Override
    public void enableDeviceSleep(boolean enable) {
        mMQTTCamera.enableDeviceSleep(enable);
    }

    @Override
    public void formatSDCard() {
        mMQTTCamera.formatSDCard();
    }

    @Override
    public void generateMonitor(Object renderView) {
        mFenriRaCamera.generateCameraView(renderView);
    }

    @Override
    public Map<String, List<String>> getBackDataCache() {
        return mBackDataMonthCache;
    }

    /**
     * Resolves the label in three steps: index into the speed list, speed value into the string
     * map, resource id into text. With the list [0, 1, 3] and index 2 the value is 3, which maps
     * to the resource for key 3.
     */
    @Override
    public String getCurrentPlayBackSpeed() {
        return mContext.getString(mPlaySpeedStringMap.get(getSupportPlaySpeedList().get(mPlaySpeedIndex)));
    }

    @Override
    public String getCurrentPlaybackDay() {
        return mDay;
    }

    @Override
    public TimePieceBean getCurrentTimePieceBean() {
        return mCurrentTimePieceBean;
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    /**
     * Returns 0 when the SDK instance or its camera configuration for this device is absent.
     */
    @Override
    public float getMaxScaleFactor() {
        float scale = 0f;
        IThingIPCCore mCameraInstance = ThingIPCSdk.getCameraInstance();
        if (mCameraInstance != null) {
            ICameraConfigInfo mCameraConfig = mCameraInstance.getCameraConfig(getDevId());
            if (mCameraConfig != null) {
                scale = mCameraConfig.getMaxScaleFactor();
            }
        }
        return scale;
    }

    /**
     * Reads the mute state for the current mode synchronously, stores it and posts it with 2090.
     */
    @Override
    public void getMuteValue() {
        muteValue = mFenriRaCamera.getMute(mMode);
        mHandler.sendMessage(MessageUtil.getMessage(2090, 0, muteValue));
    }

    /**
     * True only when an MQTT camera exists and reports the "ipc_float_osd" data point as
     * supported.
     */
    @Override
    public boolean getNotSupportOSDByDevice() {
        if (null != mMQTTCamera) {
            if (mMQTTCamera.querySupportByDPCode("ipc_float_osd")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<TimePieceBean> getPlaybackDataInDay(String key) {
        return mBackDataDayCache.get(key);
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public boolean hasPlaybackCache() {
        return mBackDataDayCache != null && !mBackDataDayCache.isEmpty();
    }

    /**
     * A device with a parent id takes the online flag of its parent device from the home data,
     * when the home proxy is available; other devices use the superclass check.
     */
    @Override
    public boolean inOnline() {
        if (ThingIPCSdk.getHomeProxy() != null && !TextUtils.isEmpty(mDeviceBean.getParentDevId())) {
            return ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDeviceBean.getParentDevId()).getIsOnline();
        } else {
            return super.inOnline();
        }
    }

    @Override
    public boolean isDeviceSleep() {
        return mMQTTCamera.isDeviceSleep();
    }

    @Override
    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public boolean isFont() {
        return isFont;
    }

    @Override
    public boolean isInitCamera() {
        return mFenriRaCamera != null;
    }

    /**
     * Any nonzero value counts as muted, matching the toggle in setMuteValue.
     */
    @Override
    public boolean isMuting() {
        return muteValue != 0;
    }

    @Override
    public boolean isNvrSubDevice() {
        return DeviceInfoUtils.isNvrSubDevice(mDeviceBean);
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Bit 0x10000 of the "localStorage" preference; the default value 1 does not set it.
     */
    @Override
    public boolean isSupportDeleteByDay() {
        return (mSharedPreferencesUtil.getInt("localStorage", 1) & 0x10000) != 0;
    }

    /**
     * Bit 2 of the same preference; unset for the default value 1.
     */
    @Override
    public boolean isSupportDownload() {
        return (mSharedPreferencesUtil.getInt("localStorage", 1) & 2) != 0;
    }

    /**
     * True only when a preference bit added a speed beside the normal one.
     */
    @Override
    public boolean isSupportPlaySpeed() {
        return getSupportPlaySpeedList().size() > 1;
    }

    /**
     * Depends on the MQTT camera reporting the "ipc_magnification" data point; false when there is
     * no MQTT camera.
     */
    @Override
    public boolean isSupportScaleButton() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.querySupportByDPCode("ipc_magnification");
        }
        return false;
    }

    @Override
    public ICameraP2P.PLAYMODE mode() {
        return mMode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the remembered piece after the superclass teardown so a later startPlayback
        // without a piece reports an error instead of replaying it.
        mCurrentTimePieceBean = null;
    }

    /**
     * On an "sd_status" change, posts 2061 with the new integer value, but only when isFont is set
     * and the value can be read as an Integer.
     */
    @Override
    public void onDeviceDpUpdate(String dpCode) {
        super.onDeviceDpUpdate(dpCode);
        if (null == mMQTTCamera) {
            return;
        }

        if ("sd_status".equals(dpCode)) {
            if (isFont) {
                Integer value = mMQTTCamera.queryValueByDPCode("sd_status", Integer.class);
                if (value != null) {
                    mHandler.sendMessage(MessageUtil.getMessage(2061, 0, value));
                }
            }
        }
    }

    /**
     * When the network becomes available while a session is connected, drops the camera session
     * directly; then, if isFont is set, posts 2034 for the panel to react to.
     */
    @Override
    public void onEvent(NetWorkStatusEventModel netWorkStatusBean) {
        if (netWorkStatusBean.isAvailable() && isConnect()) {
            if (null != mFenriRaCamera) {
                mFenriRaCamera.disconnectDirect(null);
            }
        }
        if (netWorkStatusBean.isAvailable()) {
            if (isFont) {
                mHandler.sendMessage(MessageUtil.getMessage(2034, 0));
            }
        }
    }

    /**
     * After superclass handling, a session event stops any running recording, SD card events are
     * handled only while isFont is set, and sleep events go to the owner check in sleepEventDeal.
     */
    @Override
    public void onEventMainThread(CameraEvent event) {
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            case SESSION:
                if (isRecording) {
                    stopVideoRecord();
                }
                break;
            case SDCARD:
                if (isFont) {
                    sdcardEventDeal(event);
                }
                break;
            case SLEEP:
                sleepEventDeal(event);
                break;
        }
    }

    /**
     * Posts 2111 on the first frame. When width, height or codec differs from the last frame, the
     * new format is stored and a running recording is stopped with 2029 posted, since the file was
     * started in the old format; a change from 1920x1080 to 640x360 would do this.
     */
    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo videoFrameInfo, Object camera) {
        super.onReceiveFrameYUVData(sessionId, y, u, v, videoFrameInfo, camera);
        if (null == videoFrameInfo) {
            return;
        }
        if (videoFrameInfo.isFirstFrame()) {
            mHandler.sendMessage(MessageUtil.getMessage(2111));
        }
        if (curWidth != videoFrameInfo.nWidth || curHeight != videoFrameInfo.nHeight || codecId != videoFrameInfo.codecId) {
            curWidth = videoFrameInfo.nWidth;
            curHeight = videoFrameInfo.nHeight;
            codecId = videoFrameInfo.codecId;
            if (isRecording) {
                stopVideoRecord();
                mHandler.sendMessage(MessageUtil.getMessage(2029, 0));
            }
        }
    }

    /**
     * Status -105 or -3 first asks the reconnect listener; if it intercepts, the superclass
     * handling and the cleanup below are skipped entirely.
     */
    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        L.info(TAG, "onSessionStatusChanged: sessionStatus: " + sessionStatus);
        if (sessionStatus == -105
                || sessionStatus == -3) {
            if (null != mReConnectListener && mReConnectListener.interceptReConnect()) {
                return;
            }
        }
        super.onSessionStatusChanged(camera, sessionId, sessionStatus);
        // Any session change stops a running download, and every nonzero status also clears the
        // day cache so stale pieces are not reused.
        if (isDownloading) {
            stopPlayBackDownload();
        }
        if (sessionStatus != 0 && mBackDataDayCache != null) {
            mBackDataDayCache.clear();
        }
    }

    @Override
    public void pausePlayBackDownload() {
        mFenriRaCamera.pausePlayBackDownload(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    /**
     * Only a successful pause changes state to 2 and posts 2026; a failure posts nothing.
     */
    @Override
    public void playbackPause() {
        mFenriRaCamera.pausePlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playbackState = 2;
                mHandler.sendEmptyMessage(2026);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    /**
     * Success sets state 1 and posts 2025; failure posts 2025 with 1 and the error code.
     */
    @Override
    public void playbackResume() {
        mFenriRaCamera.resumePlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String s) {
                playbackState = 1;
                mHandler.sendEmptyMessage(2025);
            }

            @Override
            public void onFailure(int i, int i1, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2025, 1, errCode));
            }
        });
    }

    @Override
    public int playbackState() {
        return playbackState;
    }

    @Override
    public void requestSDFormatPercent() {
        mMQTTCamera.requestSDFormatPercent();
    }

    /**
     * Moves the index back to speed 1, which every list contains. With updateUI true only the
     * panel is told; with false the camera is also set to speed 1 and the message carries the
     * result.
     */
    @Override
    public void resetPlaybackSpeed(boolean updateUI) {
        mPlaySpeedIndex = getSupportPlaySpeedList().indexOf(1);
        if (updateUI) {
            mHandler.sendMessage(MessageUtil.getMessage(2106, 0));
        } else {
            mFenriRaCamera.setPlayBackSpeed(1, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageUtil.getMessage(2106, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2106, 1));
                }
            });
        }
    }

    @Override
    public void resumePlayBackDownload() {
        mFenriRaCamera.resumePlayBackDownload(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    /**
     * Same start sequence as startPlayback, but the piece must be non-null because it is read
     * before any check.
     */
    @Override
    public void seekBackVideo(final TimePieceBean timePieceInfoBean) {
        L.debug(TAG, "seekBackVideo");
        // The start time and piece are recorded and the next index computed before the request, so
        // the panel sees the new piece while state is 4.
        mCurrentStartTime = timePieceInfoBean.getStartTime();
        mCurrentTimePieceBean = timePieceInfoBean;
        nextTimePieceListIndexOf();
        playbackState = 4;
        mFenriRaCamera.startPlayBack(timePieceInfoBean.getStartTime(), timePieceInfoBean.getEndTime(), timePieceInfoBean.getPlayTime(),
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playbackState = 1;
                        mHandler.sendMessage(MessageUtil.getMessage(2025, data));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        mHandler.sendMessage(MessageUtil.getMessage(2025, 1, errCode));
                    }
                },
                new OperationDelegateCallBack() {
                    // The second callback reports progress: "FragmentEnd" posts 2044 with this
                    // piece's end time so the panel can move on, any other data sets state 3 and
                    // posts 2040.
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if ("FragmentEnd".equals(data)) {
                            // the current fragment has been played to its end
                            mHandler.sendMessage(MessageUtil.getMessage(2044, 0,
                                    timePieceInfoBean.getEndTime()));
                        } else {
                            playbackState = 3;
                            mHandler.sendEmptyMessage(2040);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                    }
                }
        );
    }

    @Override
    public void setCurrentPlaybackDay(String day) {
        mDay = day;
    }

    /**
     * Toggles mute: a stored 1 sends 0, any other value sends 1. On success the camera's returned
     * value replaces muteValue rather than the requested one.
     */
    @Override
    public void setMuteValue(ICameraP2P.PLAYMODE mode) {
        int setMuteValue = 1;
        if (muteValue == 1) {
            setMuteValue = 0;
        }
        mFenriRaCamera.setMute(mode, setMuteValue, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                muteValue = Integer.parseInt(data);
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
            }
        });
    }

    /**
     * Forces mute on for playback without changing muteValue, so setResumeMute can later send the
     * remembered state back.
     */
    @Override
    public void setPauseMute() {
        if (null != mFenriRaCamera) {
            mFenriRaCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, 1, null);
        }
    }

    /**
     * Steps to the next supported speed and wraps to the first. With [0, 1, 3] and index 2, the
     * next index 3 exceeds 2 and becomes 0. The index changes only after the camera accepts the
     * speed, so a failed request keeps the old label.
     */
    @Override
    public void setPlayBackSpeed() {
        List<Integer> speedList = getSupportPlaySpeedList();
        if (speedList.size() <= 1) {
            return;
        }
        int nextPlaySpeedIndex = mPlaySpeedIndex + 1;
        if (nextPlaySpeedIndex > speedList.size() - 1) {
            nextPlaySpeedIndex = 0;
        }
        final int finalNextPlaySpeedIndex = nextPlaySpeedIndex;
        mFenriRaCamera.setPlayBackSpeed(speedList.get(nextPlaySpeedIndex), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mPlaySpeedIndex = finalNextPlaySpeedIndex;
                mHandler.sendMessage(MessageUtil.getMessage(2106, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2106, 1));
            }
        });
    }

    @Override
    public void setPlayMode(ICameraP2P.PLAYMODE mode) {
        mMode = mode;
    }

    @Override
    public void setReConnectOnListener(OnReConnectListener listener) {
        mReConnectListener = listener;
    }

    @Override
    public void setResumeMute() {
        if (null != mFenriRaCamera) {
            mFenriRaCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, muteValue, null);
        }
    }

    /**
     * Saves a snapshot for the current mode under the given path; success posts 2017 with the file
     * path the camera returns.
     */
    @Override
    public void snapShoot(String path) {
        mFenriRaCamera.snapshot(path, mContext, mMode, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String filePath) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, filePath));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }
        });
    }

    /**
     * Downloads the range into the device's download folder under a name built from the current
     * millisecond time. isDownloading turns true only once the start succeeds and false on start
     * failure or when the finish callback fires; progress is posted with 2201.
     */
    @Override
    public void startPlayBackDownload(int startTime, int endTime) {
        mFenriRaCamera.startPlayBackDownload(startTime, endTime, IPCCameraUtils.getDownloadPath(getDevId()), ("download_" + System.currentTimeMillis() + ".mp4"), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                L.warn(TAG, " startCloudDataDownload onSuccess");
                isDownloading = true;
                mHandler.sendMessage(MessageUtil.getMessage(2200, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.warn(TAG, " startCloudDataDownload onFailure= " + errCode);
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2200, 1, errCode));
            }

        }, new ProgressCallBack() {
            @Override
            public void onProgress(int sessionId, int requestId, int progress, Object camera) {
                L.warn(TAG, " startCloudDataDownload onProgress= " + progress);
                mHandler.sendMessage(MessageUtil.getMessage(2201, 0, progress));
            }
        }, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                L.warn(TAG, " startCloudDataDownload Finished onSuccess");
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2202, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.warn(TAG, " startCloudDataDownload Finished onFailure= " + errCode);
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2202, 1, errCode));
            }
        });
    }

    /**
     * Plays the given piece, or the last one when null is passed, and reports error 2039 when
     * neither exists. The same start and progress callbacks as seekBackVideo apply.
     */
    @Override
    public void startPlayback(TimePieceBean timePieceInfoBean) {
        L.debug(TAG, "startPlayback");
        if (null == mCurrentTimePieceBean && null == timePieceInfoBean) {
            resultError(2039, "", "play error");
            return;
        }
        // fall back to the current piece when none is given
        final TimePieceBean playPieceBean = timePieceInfoBean != null ? timePieceInfoBean : mCurrentTimePieceBean;
        mCurrentStartTime = playPieceBean.getStartTime();
        mCurrentTimePieceBean = playPieceBean;
        nextTimePieceListIndexOf();
        playbackState = 4;
        mFenriRaCamera.startPlayBack(playPieceBean.getStartTime(), playPieceBean.getEndTime(), playPieceBean.getPlayTime(),
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playbackState = 1;
                        mHandler.sendMessage(MessageUtil.getMessage(2025, data));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        mHandler.sendMessage(MessageUtil.getMessage(2025, 1, errCode));
                    }
                },
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if ("FragmentEnd".equals(data)) {
                            mHandler.sendMessage(MessageUtil.getMessage(2044, 0,
                                    playPieceBean.getEndTime()));// the current fragment has been played to its end
                        } else {
                            playbackState = 3;
                            mHandler.sendEmptyMessage(2040);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                    }
                }
        );
    }

    /**
     * isRecording follows the callback: success sets it and posts 2019, failure clears it and
     * posts 2018.
     */
    @Override
    public void startVideoRecord(String path, String videoName) {
        mFenriRaCamera.startRecordLocalMp4(path, mContext, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = true;
                mHandler.sendEmptyMessage(2019);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    /**
     * Returns 5 unless a status can be read. For provider 3 it uses the gateway camera:
     * non-Integer masks count as 0, and if channel mask AND storage mask is 0 (for example 0b0100
     * and 0b0010) the result stays 5.
     */
    @Override
    public int stateSDCard() {
        int stateValue = 5;
        if (3 == sdkProvider) {
            if (null != mMQTTGWCamera) {
                if (mMQTTGWCamera.isInitialized()) {
                    if (mMQTTGWCamera.isSupportStorageMask()) {
                        Object previewState = mMQTTGWCamera.getChannelMask();
                        Object storageStatus = mMQTTGWCamera.getStorageMask();

                        int preview_state = 0;
                        int storage_status = 0;
                        if (previewState instanceof Integer) {
                            preview_state = (int) previewState;
                        }
                        if (storageStatus instanceof Integer) {
                            storage_status = (int) storageStatus;
                        }
                        if ((preview_state & storage_status) == 0) {
                            return stateValue;
                        }
                        // With overlapping masks, a readable Integer storage status is returned as
                        // is; without one the result becomes 1.
                        if (mMQTTGWCamera.isSupportStorageStatus()) {
                            Object time_slices_status = mMQTTGWCamera.getStorageStatus();
                            if (time_slices_status instanceof Integer) {
                                return (int) time_slices_status;
                            }
                        }
                        stateValue = 1;
                    }
                }
            }
        } else {
            // Other providers return the MQTT camera's SD status when supported and an Integer,
            // and 5 otherwise.
            if (null != mMQTTCamera) {
                if (mMQTTCamera.isSupportSdStatus()) {
                    Object value = mMQTTCamera.getSdStatus();
                    if (value instanceof Integer) {
                        stateValue = (int) value;
                    }

                }
            }
        }
        return stateValue;
    }

    /**
     * Both outcomes clear isDownloading and post 2203, with 0 or 1 for the result.
     */
    @Override
    public void stopPlayBackDownload() {
        mFenriRaCamera.stopPlayBackDownload(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                L.warn(TAG, " stopCloudDataDownload Finished onSuccess");
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2203, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.warn(TAG, " stopCloudDataDownload Finished onFailure= " + errCode);
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2203, 1));
            }
        });
    }

    /**
     * Requests a return to normal speed on the camera before stopping, so the next playback starts
     * at speed 1.
     */
    @Override
    public void stopPlayback() {
        resetPlaybackSpeed(false);
        mFenriRaCamera.stopPlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    /**
     * Both outcomes clear isRecording; success posts 2020 with the data the camera returns.
     */
    @Override
    public void stopVideoRecord() {
        mFenriRaCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
            }

        });
    }

    /**
     * Returns the index computed when playback last started; it may equal the day list size when
     * the last piece is playing.
     */
    @Override
    public int waitTimePieceListIndexOf() {
        return mWaitIndex;
    }

}
