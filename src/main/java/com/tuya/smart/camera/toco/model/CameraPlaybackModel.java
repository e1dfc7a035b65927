/*
 * Adapts a camera session to recorded-video playback and reports results to the UI through a
 * handler. The constructor builds the camera from the device bean held by the base model. Callers
 * either read cached data or ask the device for it, and the device's replies come back as events
 * on onEventMainThread, which forwards them to the handler as numbered messages. The selected date
 * (currentDate) and last start time (currentTime) are shared by the start, resume and cache-lookup
 * methods. currentState tracks playback: it starts at -1 and changes only when the device confirms
 * a start or a stop.
 */
package com.tuya.smart.camera.toco.model;

import android.content.Context;
import android.view.Surface;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.bean.RecTimePiecesBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.smart.camera.camerasdk.tocoding.TOCOCameraManager;
import com.tuya.smart.camera.model.BaseCameraModel;
import com.calverex.stencil.utils.MessageUtil;

import java.util.List;
import java.util.Map;

public class CameraPlaybackModel extends BaseCameraModel implements ICameraPlaybackModel {
    private static final String TAG = "CameraPlaybackModel";
    public final static int PLAY_OVER = 0;
    public final static int PLAY_START = 1;
    private ITOCOCamera mTOCOCamera;
    private String currentDate = null;
    private String currentTime = null;
    private int currentState = -1;

    public CameraPlaybackModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, devId, handler);
        mTOCOCamera = TOCOCameraManager.generateTOCOCamera(ctx, mDeviceBean);
    }

    @Override
    public boolean isConnect() {
        return mTOCOCamera.isConnect();
    }

    @Override
    public void connect() {
        mTOCOCamera.connect();
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    @Override
    public String getProductId() {
        return mDeviceBean.getProductId();
    }

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * The base class sees each event first. Here only four actions are handled, and any other
     * action is ignored.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        L.d(TAG, "CameraNotifyModel " + event.toString());
        super.onEventMainThread(event);
        switch (event.getAction()) {
            case PLAYBACK_DATA:
                playbackEventDeal(event);
                break;
            case IFRAME:
                playbackIframe(event);
                break;
            case MUTE_SET:
                parseMuteSet(event);
                break;
            case CONNECT:
                playbackConnect(event);
                break;
        }
    }

    /**
     * Status 1 is sent as message 1000 with argument 0, and any other status is sent with argument
     * 1. The error message is attached in both cases.
     */
    private void playbackConnect(CameraNotifyModel event) {
        int status = event.getStatus();
        if (status == 1) {
            mHandler.sendMessage(MessageUtil.getMessage(1000, 0, event.getErrorMsg()));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(1000, 1, event.getErrorMsg()));
        }
    }

    /**
     * On status 1 the camera's current mute value is read at this point and sent with message
     * 2024, argument 0. On any other status only argument 1 is sent.
     */
    private void parseMuteSet(CameraNotifyModel event) {
        int status = event.getStatus();
        if (status == 1) {
            mHandler.sendMessage(MessageUtil.getMessage(2024, 0, Integer.valueOf(mTOCOCamera.getMuteValue())));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
        }
    }

    private void playbackIframe(CameraNotifyModel event) {
        mHandler.sendEmptyMessage(2054);
    }

    /**
     * The time is stored so that resumePlayback can restart at the same place. The date must
     * already be set through setCurrentDate or a day-list reply, because a null currentDate is
     * passed to the camera as it is.
     */
    @Override
    public void startPlayback(String time) {
        if (mTOCOCamera != null) {
            currentTime = time;
            mTOCOCamera.startPlayRec(currentDate, time);
        }
    }

    @Override
    public void resumePlayback() {
        if (mTOCOCamera != null) {
            mTOCOCamera.startPlayRec(currentDate, currentTime);
        }
    }

    @Override
    public int getCurrentState() {
        return currentState;
    }

    @Override
    public String getCurrentTime() {
        return currentDate;
    }

    @Override
    public List<RecTimePiecesBean> getPlaybackDataDayCache() {
        if (mTOCOCamera != null) {
            Map<String, List<RecTimePiecesBean>> dayCache = mTOCOCamera.getPlaybackDataDayCache();
            return dayCache.get(currentDate);
        }
        return null;
    }

    @Override
    public void getRecPlaybackMonthDaysCache() {
        Map<String, List<String>> playbackDataMonthCache = mTOCOCamera.getPlaybackDataMonthCache();
        if (playbackDataMonthCache.isEmpty()) {
            mTOCOCamera.getRecDateList();
        } else {
            mHandler.sendEmptyMessage(2056);
        }
    }

    @Override
    public Map<String, List<String>> getDataDaysMap() {
        return mTOCOCamera.getPlaybackDataMonthCache();
    }

    @Override
    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    @Override
    public void getCurrentDaysTime() {
        Map<String, List<RecTimePiecesBean>> dayCache = mTOCOCamera.getPlaybackDataDayCache();
        List<RecTimePiecesBean> recTimePiecesBeanList = dayCache.get(currentDate);
        if (recTimePiecesBeanList == null || recTimePiecesBeanList.size() == 0) {
            mTOCOCamera.getRecDayList(currentDate);
        } else {
            mHandler.sendEmptyMessage(2045);
        }
    }

    @Override
    public void onChangeSurface(Surface surface) {
        if (mTOCOCamera != null) {
            mTOCOCamera.setSurface(surface);
        }
    }

    @Override
    public void stopPlayback() {
        if (mTOCOCamera.isPlayback()) {
            mTOCOCamera.stopPlayRec();
        }
    }

    @Override
    public int getMuteValue() {
        return mTOCOCamera.getMuteValue();
    }

    @Override
    public void enableMute(int enable) {
        mTOCOCamera.mute(enable);
    }

    @Override
    public void setNoneFlag() {
        mTOCOCamera.setNoneFlag();
    }

    /**
     * 回放数据，日期数据返回
     */
    private void playbackEventDeal(CameraNotifyModel event) {
        CameraNotifyModel.SUB_ACTION subAction = event.getSubAction();
        int status = event.getStatus();
        switch (subAction) {
            case STOP:
                switch (status) {
                    case 1:
                        currentState = PLAY_OVER;
                        L.d(TAG, "currentState: " + currentState);
                        mHandler.sendMessage(MessageUtil.getMessage(2052, event.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2053, event.getErrorCode()));
                        break;
                }
                break;
            case START:
                switch (status) {
                    case 1:
                        currentState = PLAY_START;
                        L.d(TAG, "currentState: " + currentState);
                        mHandler.sendMessage(MessageUtil.getMessage(2048, event.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2049, event.getErrorCode()));
                        break;
                }
                break;
            case REQUEST_MONTH_DATE:
                switch (status) {
                    case 1:
                        mHandler.sendEmptyMessage(2056);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(2057);
                        break;
                }
                break;
            case REQUEST_DAY_DATE:
                switch (status) {
                    case 1:
                        // The day named by the reply becomes the selected date, so later cache
                        // lookups and starts use it.
                        currentDate = (String) event.getObj();
                        mHandler.sendMessage(MessageUtil.getMessage(2045, event.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2046, event.getErrorCode()));
                        break;
                }
                break;
            case OVER:
                // OVER is reported whatever its status, and it does not change currentState.
                mHandler.sendEmptyMessage(2055);
                break;
            default:
                break;
        }


    }


}
