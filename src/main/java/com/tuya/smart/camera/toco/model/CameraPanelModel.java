/*
 * Drives a live camera panel. At construction it creates a camera object for the device bean, then
 * forwards connect, preview, talk, mute, scaling and playback calls to it. Power and Wi-Fi queries
 * go to the inherited mSyteNoCamera. Camera events reach onEventMainThread, which lets the base
 * class handle them first, then turns connect, preview, record, Wi-Fi and mute events into numeric
 * handler messages. The model also keeps a recording-time counter, a preview mode value and a
 * saved talk state. onDestroy releases the cameras and drops the reference, after which the
 * null-checked methods do nothing.
 */
package com.tuya.smart.camera.toco.model;

import android.content.Context;
import android.view.Surface;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.smart.camera.camerasdk.tocoding.TOCOCameraManager;
import com.tuya.smart.camera.model.BaseCameraModel;
import com.calverex.stencil.utils.MessageUtil;
import com.tuya.smart.camera.utils.TimerFormatCounter;

import java.util.List;

public class CameraPanelModel extends BaseCameraModel implements ICameraPanelModel {
    private static final String TAG = "CameraPanelModel";

    /**
     * Snapshot of the talking flag taken by onSaveStatus and handed back by getTalkStatusOnResume.
     * onDestroy resets it to false.
     */
    private boolean talkStatus;
    //录像计时
    protected TimerFormatCounter mTimerFormatCounter;
    /**
     * Stays -1 until a preview START event arrives, then becomes 0. Nothing here sets it back, and
     * playMode returns it as is.
     */
    private int mode = -1;  //当前摄像机的模式
    private ITOCOCamera mTOCOCamera;

    public CameraPanelModel(Context context, SafeHandler handler, String intentId) {
        super(context, intentId, handler);
        // super(...) has already run here, so mDeviceBean is read only after the base constructor
        // is done.
        mTOCOCamera = TOCOCameraManager.generateTOCOCamera(context,mDeviceBean);
        mTimerFormatCounter = new TimerFormatCounter();
    }
    @Override
    public boolean isConnect() {
        // Reports false when there is no camera, for example after onDestroy.
        if (mTOCOCamera == null) {
            return false;
        } else {
            return mTOCOCamera.isConnect();
        }
    }

    @Override
    public void setConnectState(boolean connectState) {
        mTOCOCamera.setConnectState(connectState);
    }

    @Override
    public int playMode() {
        return mode;
    }

    @Override
    public String getProductId() {
        return mDeviceBean.getProductId();
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    @Override
    public void onSaveStatus() {
        // Needs a live camera. Call it before getTalkStatusOnResume, which only returns the last
        // snapshot.
        talkStatus = mTOCOCamera.isTalking();
    }

    @Override
    public boolean getTalkStatusOnResume() {
        return talkStatus;
    }

    @Override
    public void enableMute(int type) {
        mTOCOCamera.mute(type);
    }

    @Override
    public int getMuteValue() {
        return mTOCOCamera.getMuteValue();
    }

    @Override
    public void connect() {
        if (mTOCOCamera != null) {
            mTOCOCamera.connect();
        }
    }

    @Override
    public void disconnect() {
        if (mTOCOCamera != null) {
            mTOCOCamera.disconnect();
        }
    }

    @Override
    public void disconnectOnlyP2P() {
        if (mTOCOCamera != null) {
            mTOCOCamera.disconnectOnlyP2P();
        }
    }

    @Override
    public void startPreview() {
        if (mTOCOCamera != null) {
            mTOCOCamera.startPlay();
        }
    }

    @Override
    public void stopPreview() {
        if (mTOCOCamera != null) {
            mTOCOCamera.stopPlay();
        }
    }

    @Override
    public void onChangeSurface(Surface surface) {
        if (mTOCOCamera != null) {
            mTOCOCamera.setSurface(surface);
        }
    }

    @Override
    public void stopTalk() {
        if (mTOCOCamera != null) {
            mTOCOCamera.stopTalk();
        }
    }

    @Override
    public boolean isTalking() {
        boolean isTalking = false;
        if (mTOCOCamera != null) {
            isTalking = mTOCOCamera.isTalking();
        }
        return isTalking;
    }

    @Override
    public boolean isLive() {
        return mTOCOCamera.isLive();
    }

    @Override
    public boolean isRecording() {
        return mTOCOCamera.isRecording();
    }

    @Override
    public void stopRecord() {
        mTOCOCamera.stopRecord();
    }

    @Override
    public void stopPlayback() {
        if (mTOCOCamera != null) {
            mTOCOCamera.stopPlayRec();
        }
    }

    @Override
    public void startPlayback(String startTime) {
        if (mTOCOCamera != null) {
            // The start time is passed through unchanged, with a fixed "0" as the second argument.
            mTOCOCamera.startPlayRec(startTime, "0" );
        }
    }

    @Override
    public List<TimePieceBean> getPlaybackDataDayCache() {
        return null;
    }

    @Override
    public boolean checkPlaybackDay(String timeStamp) {
        if (mTOCOCamera != null) {
            //返回这一天是否有数据
            return mTOCOCamera.checkRecDateCache(timeStamp);
        }
        return false;
    }

    @Override
    public void getRecPlaybackDayTimes(String timeStr) {
        // Returns nothing; whatever the camera produces for that day is not handed back through
        // this method.
        if (mTOCOCamera != null) {
           //获取这一天的数据列表
            mTOCOCamera.getRecDayList(timeStr);
        }
    }

    //节能模式判定
    @Override
    public boolean isSupportElectric() {
        return mSyteNoCamera.isSupportElectric();
    }

    @Override
    public int getElectricModelValue() {
        // The value passes through its string form before parsing. Whatever type
        // getElectricModeValue returns, its text must be a plain integer, or parseInt throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(mSyteNoCamera.getElectricModeValue()));
    }

    @Override
    public int getElectricValue() {
        // If the value is floating-point, the cast drops the fraction; for example, 87.9 becomes
        // 87.
        return (int) mSyteNoCamera.getElectricValue();
    }

    @Override
    public void stopRecordTime() {
        mTimerFormatCounter.reset();
    }

    @Override
    public void setVideoScale(int mMuFullScreenWidth, int mMuVideViewHeight) {
        mTOCOCamera.setToco_scale(mMuFullScreenWidth, mMuVideViewHeight);
    }

    @Override
    public void addRecordTimeCount() {
        // Each call adds one second. The counter moves only through these calls, and
        // stopRecordTime resets it.
        mTimerFormatCounter.addSecond();
    }

    @Override
    public String getCurrentRecordTime() {
        return mTimerFormatCounter.getTime();
    }

    @Override
    public void requestWifiSignal() {
        mSyteNoCamera.requestWifiSignal();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // The base class handles the event first. Actions not listed below are ignored here.
        super.onEventMainThread(cameraNotifyModel);
        L.d(TAG, "CameraNotifyModel " + cameraNotifyModel.toString());
        switch (cameraNotifyModel.getAction()) {
            case CONNECT:
                //连接视频
                connectEventDeal(cameraNotifyModel);
                break;
            case PREVIEW:
                //预览
                previewEventDeal(cameraNotifyModel);
                break;
            case TALK:
                talkEventDeal(cameraNotifyModel);
                break;
            case RECORD:
                //视频录像
                recordEventDeal(cameraNotifyModel);
                break;
            case WIFI_SIGNAL:
                //WiFi信号强度返回结果
                parseWifiSignal(cameraNotifyModel);
                break;
            case MUTE_SET:
                parseMuteSet(cameraNotifyModel);
                break;
        }
    }

    private void parseMuteSet(CameraNotifyModel cameraNotifyModel) {
        if (cameraNotifyModel.getStatus() == 1) {
            // Status 1 sends code 2024 with 0 and the camera's current mute value. Any other
            // status sends 2024 with 1 and no value.
            mHandler.sendMessage(MessageUtil.getMessage(2024, 0, mTOCOCamera.getMuteValue()));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
        }
    }

    private void parseWifiSignal(CameraNotifyModel cameraNotifyModel) {
        if (cameraNotifyModel.getObj() != null) {
            // The object is unboxed to int, so it must be an Integer. For example, 73 is reported
            // under code 2000 as "73%". A null object sends nothing.
            int value = (int) cameraNotifyModel.getObj();
            resultSuccess(2000, value + "%");
        }
    }

    private void recordEventDeal(CameraNotifyModel cameraNotifyModel) {
        // START with status 1 sends 2019, and START with status 2 sends 2018. STOP with status 1
        // sends 2020 carrying the event object. STOP with any other status sends nothing.
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(2018);
                        break;
                }
                break;
            case STOP:
                switch (cameraNotifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2020, cameraNotifyModel.getObj()));
                        break;
                    case 2:
                        break;
                }
                break;
        }
    }

    private void connectEventDeal(CameraNotifyModel cameraNotifyModel) {
        // For START, status 1 sends code 1000 with 0, and status 2 sends 1000 with 1 plus the
        // error message. For OVER, status 1 sends code 999 with 0 and status 2 sends 999 with 1,
        // with no message. Other combinations send nothing.
        switch (cameraNotifyModel.getStatus()) {
            case 1:
                if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
                    mHandler.sendMessage(MessageUtil.getMessage(1000, 0));
                } else if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.OVER) {
                    mHandler.sendMessage(MessageUtil.getMessage(999, 0));
                }
                break;
            case 2:
                if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
                    mHandler.sendMessage(MessageUtil.getMessage(1000, 1, cameraNotifyModel.getErrorMsg()));
                } else if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.OVER) {
                    mHandler.sendMessage(MessageUtil.getMessage(999, 1));
                }
                break;
        }
    }

    private void previewEventDeal(CameraNotifyModel cameraNotifyModel) {
        // Any preview START sets mode to 0 before the status is checked, so mode changes even when
        // the status is 2. START answers with code 1001 and STOP with 998. Each sends 0 for status
        // 1, or 1 plus the error message for status 2.
        if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            mode = 0;
            switch (cameraNotifyModel.getStatus()) {
                case 1:
                    mHandler.sendMessage(MessageUtil.getMessage(1001, 0));
                    break;
                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(1001, 1, cameraNotifyModel.getErrorMsg()));
                    break;
            }
        } else if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.STOP) {
            switch (cameraNotifyModel.getStatus()) {
                case 1:
                    mHandler.sendMessage(MessageUtil.getMessage(998, 0));
                    break;
                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(998, 1, cameraNotifyModel.getErrorMsg()));
                    break;
            }
        }
    }


    private void talkEventDeal(CameraNotifyModel cameraNotifyModel) {

    }


    @Override
    public void setExitFlag() {
        if (mTOCOCamera != null) {
            mTOCOCamera.setExitFlag();
        }
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first. Then the camera manager and the factory release their cameras,
        // and finally the local reference is dropped so null-checked calls become no-ops.
        super.onDestroy();
        TOCOCameraManager.getInstance().onDestroyTOCOCamera();
        SyteNoCameraFactory.onDestroySyteNoCamera();
        mTOCOCamera = null;
        // Reset so a later getTalkStatusOnResume reports not talking.
        talkStatus = false;
    }
}
